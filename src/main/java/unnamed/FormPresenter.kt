package unnamed

import io.reactivex.disposables.Disposable

/**
 * A form screen: keeps the values of its fields (repository is the form), and on submit either
 * warns that a field is empty or hands the answers on and closes the form.
 */
class FormPresenter(val view: View2) {

    lateinit var repository: FormMetadata
    val fields = HashMap<String, String>()
    lateinit var disposable: Disposable

    /** buttonId: the form's submit button. */
    fun onSubmitClicked(buttonId: String) {
        if (repository.fields.any { fields[it.id].isNullOrBlank() }) {
            view.showLoading()
            return
        }
        InputValueSubject.subject.onNext(HashMap(fields))
        view.showFields(fields)
    }

    interface View2 {
        /** Warns that the form is incomplete. */
        fun showLoading()

        fun showResults(title: String, description: String, fields: List<FormField>, buttonId: String)

        /** Closes the form with its answers. */
        fun showFields(inputValues: HashMap<String, String>)
    }
}
