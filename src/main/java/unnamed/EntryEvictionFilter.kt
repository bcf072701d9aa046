package unnamed

/**
 * Disposes the value of an entry whose key index lies outside the kept range and
 * returns true for it.
 */
class EntryEvictionFilter(val cache: KeyedItemCache) :
    AbstractLambda(1), Transform<Map.Entry<Any?, CacheRegistry.CacheValue>, kotlin.Boolean> {
    override fun invoke(entry: Map.Entry<Any?, CacheRegistry.CacheValue>): kotlin.Boolean {
        val (key, value) = entry
        // indexOf gives -1 for keys missing from keyIndex, so those entries are disposed and
        // evicted too.
        val index = cache.keyIndex.indexOf(key)

        if (index < 0 || index >= cache.maxSize) {
            value.dispose()
            return true
        }
        return false
    }
}
