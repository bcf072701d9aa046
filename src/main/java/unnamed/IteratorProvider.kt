/*
 * Function object that returns the iterator of a given ItemIterable.
 */
package unnamed

object IteratorProvider : (ItemIterable) -> Iterator<Any?> {
    override fun invoke(iterable: ItemIterable) = iterable.iterator()
}
