/*
 * Live view of a HashTrieMap's values: size and membership are read from the map on each call.
 */
package unnamed

class ValuesView<K, V>(
    val map: HashTrieMap<K, V>
  ) : CollectionBase<V>() {
    override val size: Int
      get() = map.size

    override fun contains(element: V): Boolean {
      return map.containsValue(element)
    }

    override fun iterator(): Iterator<V> =
      ValuesIterator(map.node, Array<NodeIterator<K, V>>(8) { ValueNodeIterator<K, V>() })
  }
