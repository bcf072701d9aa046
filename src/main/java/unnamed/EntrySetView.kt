/*
 * Gives a live entry view of a PersistentHashMapBuilder. Size and clear go straight to the
 * builder, and iteration uses PersistentMapIterator over it. add always throws
 * UnsupportedOperationException.
 */
package unnamed

class EntrySetView<K, V>(
    val map: PersistentHashMapBuilder<K, V>
) : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {

    override val size: Int get() = map.size

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean =
        throw UnsupportedOperationException()

    override fun clear() {
        map.clear()
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> =
        PersistentMapIterator(map)
}
