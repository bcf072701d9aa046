/*
 * Forwards a map builder and iterator array to HashMapBuilderIterator unchanged.
 */
package unnamed

class TypedKeyValueMap<K, out V>(
    builder: PersistentHashMapBuilder<K, @UnsafeVariance V>,
    iterators: Array<BufferedIterator>,
) : HashMapBuilderIterator<K, V, @UnsafeVariance V>(builder, iterators)
