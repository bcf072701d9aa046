/*
 * Fixes the third type parameter of KeyedMapBase to the key type.
 */
package unnamed

class KeyedMap<K, V>(
    node: MapNode,
    path: Array<MapNodeCursor>
) : KeyedMapBase<K, V, K>(node, path)
