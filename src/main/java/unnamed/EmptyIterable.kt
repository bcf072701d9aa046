/*
 * Empty item iterable whose iterator yields nothing.
 */
package unnamed

class EmptyIterable : ItemIterable, SlicedIterable<Nothing> {
    override fun iterator(): Iterator<Nothing> =
        EmptyItemIterator

    /**
     * Any index returns the shared empty instance, so no bounds check applies.
     */
    override fun getChild(i: Int): ItemIterable =
        EMPTY

    companion object {
        @JvmField
        val EMPTY = EmptyIterable()
    }
}
