/*
 * Builds a lazy sequence in which initializer gives the first item and getNextValue derives each
 * next item from the previous one, stopping at the first null. Every iterator() call starts again
 * with its own state and calls initializer anew.
 */
package unnamed

import java.util.NoSuchElementException

internal class GeneratorSequence<T : Any>(private val initializer: Function0<T?>, private val getNextValue: Function1<T, T?>) : ItemIterable<T> {
    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            // -2: nothing computed yet, -1: next value pending, 0: exhausted, 1: value ready
            private var state: Int = -2
            private var nextItem: T? = null

            override fun hasNext(): Boolean {
                if (state < 0) {
                    calcNext()
                }
                return state == 1
            }

            override fun next(): T {
                if (state < 0) {
                    calcNext()
                }
                // Past the end, next() throws; repeated hasNext() calls don't advance, because
                // only the negative states compute.
                if (state == 0) throw NoSuchElementException()
                val result = nextItem as T
                state = -1
                return result
            }

            private fun calcNext() {
                // For example, initializer { 1 } with getNextValue { if (it < 3) it + 1 else null
                // } yields 1, 2, 3; nextItem!! holds because state becomes -1 only after a
                // non-null item has been returned.
                nextItem = if (state == -2) initializer.invoke() else getNextValue.invoke(nextItem!!)
                state = if (nextItem == null) 0 else 1
            }
        }
    }
}
