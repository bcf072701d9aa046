package unnamed

import io.reactivex.SingleObserver
import io.reactivex.observers.DisposableObserver

/** An observer of events that hands each one, and an error, to the given functions; disposable. */
class ResultObserver<T : Any>(private val onEvent: (T) -> Unit, private val onFailure: (Throwable) -> Unit) : DisposableObserver<T>(), SingleObserver<T> {
    override fun onSuccess(t: T) = onEvent(t)

    override fun onNext(t: T) = onEvent(t)

    override fun onError(e: Throwable) = onFailure(e)

    override fun onComplete() {}
}
