/*
 * Map from each given m86 to its b().t() value, registered through c. of() reuses the shared EMPTY
 * for an empty list.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class TypeKeyMap(
    keys: List<m86<*>>
) : fp<m86<*>, m86<*>>() {
    init {
        // The !! throws if t() returns null for any key.
        keys.forEach { c(it, it.b().t()!!) }
    }

    companion object : x96<m86<*>, m86<*>>() {
        val EMPTY = TypeKeyMap(emptyList())

        fun of(keys: List<m86<*>>): TypeKeyMap {
            return if (keys.isEmpty()) EMPTY else TypeKeyMap(keys)
        }

        fun ConcurrentHashMap<String, Int>.getOrPut(key: String, compute: w96): Int =
            get(key) ?: synchronized(this) { get(key) ?: (compute.invoke(key) as Int).also { putIfAbsent(key, it) } }
    }
}
