/*
 * Key iterator over a PersistentHashMapBuilder whose whole behaviour comes from MapIteratorBase.
 */
package unnamed

internal class ArrayMapKeyIterator<out K, out V>(
    map: PersistentHashMapBuilder<K, V>,
    buffer: Array<BufferedIterator<*, *, *>>,
) : MapIteratorBase<K, V, K>(map, buffer)
