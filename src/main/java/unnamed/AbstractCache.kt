/*
 * Base for caches: a mutable size limit, default 300, and an entry list.
 */
package unnamed

internal abstract class AbstractCache<T, E : CacheEntry<T>> {

    var maxSize = 300

    val entries = EntryList<E>(6)
}
