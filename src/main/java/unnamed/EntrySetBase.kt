package unnamed

/**
 * Entry set view whose lookups and removals go straight to the backing map builder.
 */
abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : MutableSetBase<E>() {

    /**
     * Every subclass must be a BuilderEntrySet; any other type fails this cast.
     */
    final override fun contains(element: E): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (this as BuilderEntrySet<K, V>).backing.containsEntry(element)
    }

    final override fun remove(element: E): Boolean {
        @Suppress("UNCHECKED_CAST")
        val builder = (this as BuilderEntrySet<K, V>).backing
        // Mutability is checked before the lookup, so it applies even when nothing would be
        // removed.
        builder.checkIsMutable()
        val index = builder.findKey(element.key)
        // A matching key alone is not enough; the stored value must also equal the entry's value.
        if (index >= 0 && builder.valuesArray!![index] == element.value) {
            builder.removeKeyAt(index)
            return true
        }
        return false
    }
}
