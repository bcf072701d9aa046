package unnamed

class ValueIterator<K,V> internal constructor() : BufferedIterator<K, V, V>() {
    override fun next(): V {
        // Keys and values are stored in pairs; return this pair's value and move to the next pair.
        val index = firstIndex
        // The pair at index 4 returns the value at 5 and moves to 6.
        firstIndex = index + 2
        @Suppress("UNCHECKED_CAST")
        return array[index + 1] as V
    }
}
