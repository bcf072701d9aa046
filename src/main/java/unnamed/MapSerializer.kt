/*
 * Serializes maps through LinkedHashMap builders. A new builder starts as an empty LinkedHashMap,
 * and an existing map is copied into one. The finished builder is itself the result, so toResult
 * only casts it. The descriptor pairs the key and value serializers' descriptors.
 */
package unnamed

class MapSerializer<K, V> : KeyValueSerializer(0) {
    val mapDescriptor: LinkedHashMapDescriptor

    init {
        KeySerializer.INSTANCE
        ValueSerializer.INSTANCE
        val keyDesc = KeySerializer.DESCRIPTOR
        val valueDesc = ValueSerializer.DESCRIPTOR
        mapDescriptor = LinkedHashMapDescriptor(keyDesc, valueDesc)
    }

    override fun newBuilder(): Any = LinkedHashMap<Any?, Any?>()

    override fun builderSize(builder: Any?): Int {
        val map = builder as LinkedHashMap<*, *>
        // Keys and values are counted separately, so a builder with 3 entries reports 6.
        return map.size * 2
    }

    override fun collectionIterator(collection: Any?): Iterator<*> {
        val map = collection as Map<*, *>
        return map.entries.iterator()
    }

    override fun collectionSize(collection: Any?): Int {
        val map = collection as Map<*, *>
        return map.size
    }

    override fun toBuilder(collection: Any?): Any {
        // The given map is copied into a new builder.
        return java.util.LinkedHashMap<Any?, Any?>(collection as Map<Any?, Any?>)
    }

    override fun getDescriptor(): DescriptorInfo = mapDescriptor

    override fun toResult(builder: Any?): Any {
        val map = builder as LinkedHashMap<*, *>
        return map
    }
}
