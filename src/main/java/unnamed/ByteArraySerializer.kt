/*
 * Converts ByteArrayValue to and from a sequence of single-byte inline elements, building decoded
 * results in a growable ByteArrayValueBuilder.
 */
package unnamed

/**
 * Serializer for [ByteArrayValue] that reads and writes each byte as an inline element.
 */
object ByteArraySerializer : ArraySerializerBase<Any, ByteArrayValue, ByteArrayValueBuilder>(ByteElementSerializer.INSTANCE) {
  override fun ByteArrayValue.toBuilder(): ByteArrayValueBuilder {
    val content = bytes
    val builder = ByteArrayValueBuilder()
    // The builder takes the existing array and starts at its length, so later reads append after
    // the current content.
    builder.buffer = content
    builder.position = content.size
    builder.ensureCapacity(10)
    return builder
  }

  override fun ByteArrayValue.collectionSize(): Int = bytes.size

  override fun empty(): ByteArrayValue = ByteArrayValue(ByteArray(0))

  override fun readElement(decoder: ElementDecoder, index: Int, builder: ByteArrayValueBuilder, checkIndex: Boolean) {
    val value = decoder.decodeInlineElement(descriptor, index).decodeByte()
    ArrayBuilders.ensureDefaultCapacity(builder)
    // Stores at position and then advances it, relying on the capacity check just above.
    builder.buffer[builder.position++] = value
  }

  override fun writeContent(encoder: ElementEncoder, content: ByteArrayValue, size: Int) {
    val bytes = content.bytes
    for (i in 0 until size) {
      encoder.encodeInlineElement(descriptor, i).encodeByte(bytes[i])
    }
  }
}
