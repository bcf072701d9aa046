/*
 * Base mutable set whose emptiness, size and clearing all delegate to the backing snapshot map.
 */
package unnamed

abstract class AbstractMapSet<K, V, E>(
    val map: SnapshotMap<K, V>
) : MutableSet<E> {
    final override fun isEmpty(): Boolean {
        return map.isEmpty()
    }


    final override fun clear() {
        map.clear()
    }

    final override val size: Int
        get() = map.size
}
