package unnamed

/**
 * Exposes a lazy list item as a [PositionedItem].
 */
internal class LazyListItemWrapper(
    private val lazyListItem: SizedRange,
) : PositionedItem() {
    /**
     * Each getter reads the wrapped item on every call; nothing is cached.
     */
    override fun index(): Int {
        return lazyListItem.getIndex()
    }

    override fun offset(): Int {
        return lazyListItem.getOffset()
    }

    override fun size(): Int {
        return lazyListItem.getSize()
    }

}
