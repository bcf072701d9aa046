/*
 * Skips the first dropCount values, tracking them in a shared counter, and then passes each later
 * value to the delegate.
 */
package unnamed

class DropCollector<T>(
    val counter: CountCell,
    val dropCount: Int,
    val delegate: ValueEmitter2<T>
) : ValueEmitter2<T> {
    override suspend fun emit(value: T) {
        val count = counter.count
        // Example: with dropCount 2, values one and two raise the count to 2 and value three is
        // emitted; a dropCount of 0 or less emits every value.
        if (count < dropCount) {
            counter.count = count + 1
        } else {
            delegate.emit(value)
        }
    }
}
