/*
 * Serializes byte arrays one element at a time, with a growable builder that decoding fills one
 * byte per element.
 */
package unnamed

public object ByteArraySerializer2 : PrimitiveArraySerializer<Byte, ByteArray, ByteArrayBuilder>(ByteSerializer) {
    override fun empty(): ByteArray = ByteArray(0)

    override fun sizeOf(value: ByteArray): Int = value.size

    /**
     * The builder starts from this array as its buffer, with position at its end so decoded bytes
     * are appended after the existing content.
     */
    override fun ByteArray.toBuilder(): ByteArrayBuilder {
        val value = this
        return ByteArrayBuilder().apply {
            buffer = value
            position = value.size
            ensureCapacity(10)
        }
    }

    override fun CompositeDecoder.readElement(index: Int, builder: ByteArrayBuilder, checkIndex: Boolean) {
        val value = decodeByteElement(descriptor, index)
        // Capacity is ensured before every write so the position indexes inside the buffer.
        builder.ensureCapacity()
        builder.buffer[builder.position++] = value
    }

    override fun CompositeEncoder.writeContent(value: ByteArray, size: Int) {
        // Only the first size bytes are encoded, each at its own index.
        repeat(size) {
            encodeByteElement(descriptor, it, value[it])
        }
    }
}
