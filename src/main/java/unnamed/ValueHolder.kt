package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** A value that observers receive now and on each later change. */
class ValueHolder<T : Any> {
    private val subject: BehaviorSubject<T> = BehaviorSubject.create()

    fun setData(value: T) {
        subject.onNext(value)
    }

    fun observe(): Observable<T> = subject
}
