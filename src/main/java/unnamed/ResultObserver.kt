package unnamed

import io.reactivex.SingleObserver
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver

/** An observer of events that hands each one, and an error, to the given functions; disposable. */
class ResultObserver<T : Any>(private val onEvent: (T) -> Unit, private val onFailure: (Throwable) -> Unit) : DisposableObserver<T>(), SingleObserver<T> {
    /** The same with RxJava consumers, as Java callers hand them. */
    constructor(onEvent: Consumer<in T>, onFailure: Consumer<in Throwable>) : this({ onEvent.accept(it) }, { onFailure.accept(it) })

    override fun onSuccess(t: T) = onEvent(t)

    override fun onNext(t: T) = onEvent(t)

    override fun onError(e: Throwable) = onFailure(e)

    override fun onComplete() {}
}
