/*
 * Wraps an array as an Iterable, so callers iterate its elements through the array's own iterator.
 */
package unnamed

internal class ArrayIterable(private val array: Array<Any>) : Iterable<Any> {
    override fun iterator(): Iterator<Any> = array.iterator()
}
