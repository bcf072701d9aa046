/*
 * Holds a single process-wide ConcurrentHashMap with Any keys and values.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

object ConcurrentCacheHolder {
    @Suppress("unused")
    val zero: Int = 0
    val concurrentCache: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()
}
