/*
 * Iterates a trie map builder's entries by passing every call to a base iterator.
 */
package unnamed

internal class PersistentMapIterator<K, V>(r: TrieMapBuilder<K, V>) :
        MutableIterator<Map.Entry<K, V>> {

    /**
     * Eight buffered entry iterators are made up front, each given this iterator.
     */
    private val baseIterator = MapBaseIterator(
            r,
            Array<BufferedIterator<K, V, Map.Entry<K, V>>>(8) { MapEntryIterator2(this) }
    )

    override fun hasNext(): Boolean = baseIterator.hasNext()

    override fun next(): Map.Entry<K, V> = baseIterator.next()

    override fun remove() {
        baseIterator.remove()
    }
}
