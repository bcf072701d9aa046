/*
 * Each call to next returns the buffer entry at index as a key and moves index forward by two, so
 * it reads every other slot.
 */
package unnamed

internal class ArrayMapKeysIterator<out K, out V> : BufferedIterator<K, V, K>() {
    @Suppress("UNCHECKED_CAST")
    override fun next(): K {
        val i = index
        index = i + 2
        return buffer[i] as K
    }
}
