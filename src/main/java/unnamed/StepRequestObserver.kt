package unnamed

import com.google.gson.JsonObject
import io.reactivex.observers.DisposableSingleObserver

/** One request of a request step: a failed one is kept to be sent again, then the presenter is told. */
class StepRequestObserver(private val presenter: StagePresenter, private val request: SubmitRequest) :
    DisposableSingleObserver<JsonObject>() {

    override fun onSuccess(answer: JsonObject) {
        presenter.pendingErrors.remove(request)
        presenter.onRequestDone()
    }

    override fun onError(error: Throwable) {
        if (request !in presenter.pendingErrors) presenter.pendingErrors.add(request)
        presenter.onRequestDone()
    }
}
