package unnamed

import io.reactivex.Observer
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps the latest value and replays it to each new subscriber, then passes on every published one.
 */
class ValueSubject<T : Any> {
    private val subject = BehaviorSubject.create<T>()

    fun subscribe(observer: Observer<in T>) {
        subject.subscribe(observer)
    }

    fun publish(value: T) {
        subject.onNext(value)
    }

    fun emit(value: T) = publish(value)
}
