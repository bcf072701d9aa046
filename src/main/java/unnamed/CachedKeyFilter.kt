/*
 * Predicate that ignores its argument and answers whether the held source's cache key is in
 * cachedEntries.
 */
package unnamed

internal class CachedKeyFilter(private val key: CacheableSource) : kotlin.jvm.functions.Function1<Annotated, Boolean> {
    override fun invoke(it: Annotated): Boolean {
        return cachedEntries.containsKey(cacheKeyOf(key))
    }
}
