/*
 * Declares a source that hands out an Iterator over its items; covariant in T.
 */
package unnamed

interface ItemIterable<out T> {
    fun iterator(): Iterator<T>
}
