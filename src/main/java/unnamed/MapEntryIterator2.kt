/*
 * Walks a buffer of alternating keys and values; each next advances index by two and wraps the
 * pair at the old index in a MutableMapEntry.
 */
package unnamed

class MapEntryIterator2<K, V>(val map: PersistentMapIterator<K, V>) : BufferedIterator() {
    override fun next(): Any {
        val index = index
        this.index = index + 2
        val buffer = buffer
        return MutableMapEntry(map, buffer[index], buffer[index + 1])
    }
}
