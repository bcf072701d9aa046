/*
 * Lazily wraps an item iterable so that iteration skips its first count items, and repeated drop
 * calls fold into one wrapper by adding counts.
 */
package unnamed

internal class DropSequence<T>(
    private val sequence: ItemIterable<T>,
    private val count: Int
) : ItemIterable<T>, SequenceSlicer<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }
    override fun drop(n: Int): ItemIterable<T> {
        // If the sum overflows Int, for example count Int.MAX_VALUE plus n 1, it turns negative,
        // so this wrapper is wrapped again instead of adding the counts.
        val newCount = count + n
        return if (newCount < 0) DropSequence(this, n) else DropSequence(sequence, newCount)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private val iterator = sequence.iterator()
        private var remaining = count

        override fun next(): T {
            // Skip the items that are still to be dropped
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining--
            }
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining--
            }
            return iterator.hasNext()
        }
    }
}
