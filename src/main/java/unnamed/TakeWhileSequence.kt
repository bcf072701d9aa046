/*
 * Wraps an ItemIterable so that iteration ends at the first item failing the predicate. Every
 * iterator() call creates a fresh inner iterator over a new source iterator. The inner iterator
 * computes one item ahead lazily and caches it, so repeated hasNext calls consume nothing extra
 * from the source.
 */
package unnamed

class TakeWhileSequence<T>(
    private val source: ItemIterable<T>,
    private val predicate: (T) -> Boolean
) : ItemIterable<T> {

    override fun iterator(): Iterator<T> {
        return FilteringSequenceIterator()
    }

    // Yields items while the predicate holds and stops at the first item that fails it.
    internal inner class FilteringSequenceIterator : Iterator<T> {
        private var nextItem: T? = null
        private val iterator = source.iterator()

        // -1: not computed yet, 0: no more items, 1: nextItem is ready
        private var nextState = -1

        private fun calcNext() {
            if (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item)) {
                    nextState = 1
                    nextItem = item
                    return
                }
            }
            // This is reached both when the source is exhausted and when an item fails the
            // predicate. State 0 is never reset, so no later source items are examined.
            nextState = 0
        }

        override fun hasNext(): Boolean {
            if (nextState == -1) {
                calcNext()
            }
            return nextState == 1
        }

        override fun next(): T {
            if (nextState == -1) {
                calcNext()
            }
            if (nextState == 0) {
                throw NoSuchElementException()
            }
            @Suppress("UNCHECKED_CAST")
            val result = nextItem as T
            // Clearing the cache and resetting the state to -1 makes the next call pull a new
            // source item.
            nextItem = null
            nextState = -1
            return result
        }

    }
}
