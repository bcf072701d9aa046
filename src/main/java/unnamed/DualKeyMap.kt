/*
 * Adds type parameters K and V to MapIteratorBase, fixing its third type argument to V.
 */
package unnamed

public class DualKeyMap<K, V>(node: MapNode, iterators: Array<BufferedIterator>) : MapIteratorBase<K, V, V>(node, iterators)
