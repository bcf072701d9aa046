/*
 * Exposes an ItemIterable as a Kotlin Iterable by handing out its iterator directly.
 */
package unnamed

class IterableView(val source: ItemIterable) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = source.iterator()
}
