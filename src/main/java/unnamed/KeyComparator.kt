package unnamed

/**
 * Orders items by the key that the selector returns for each of them.
 */
class KeyComparator<T>(
    val selector: KeySelector,
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Both items must be KeyedItem, or the cast throws ClassCastException.
        val leftEntity = (o1 as KeyedItem).key
        val rightEntity = (o2 as KeyedItem).key

        return m64.d(
            selector.selectKey(leftEntity),
            selector.selectKey(rightEntity)
        )
    }
}
