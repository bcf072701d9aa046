/*
 * Fixes the element type of the map-like serializer to Map.Entry and passes node and path on
 * unchanged.
 */
package unnamed

class EntrySerializer<K, V>(node: MapNode, path: Array<NodeIterator>) :
    MapLikeSerializer<K, V, Map.Entry<K, V>>(node, path)
