/*
 * Adapts a ValueChannel into a ValueEmitter by passing each emitted value to send.
 */
package unnamed

class FlowCollectorAdapter<T>(delegate: ValueChannel<in T>): ValueEmitter<T> {
    val delegate = delegate
    override suspend fun emit(value: T) {
        delegate.send(value)
    }
}
