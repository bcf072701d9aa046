package unnamed

import io.reactivex.functions.Consumer

/** Keeps a submitted form's answers with the pre-registration's other results, by field id. */
class FormAnswerConsumer(private val presenter: StagePresenter) : Consumer<HashMap<String, String>> {
    override fun accept(answers: HashMap<String, String>) {
        presenter.screenResults.putAll(answers)
    }
}
