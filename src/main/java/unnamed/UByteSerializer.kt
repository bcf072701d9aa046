/*
 * Serializes UnsignedByte as an inline value over a plain byte. Encoding and decoding both use the
 * "kotlin.UByte" descriptor, so the same byte is written as is read.
 */
package unnamed

object UByteSerializer : ValueSerializer {

    override val descriptor: TypeDescriptor =
            DescriptorFactory.inlinePrimitive("kotlin.UByte", ByteValueSerializer)

    /**
     * The decoded byte is wrapped in UnsignedByte without any conversion.
     */
    override fun deserialize(decoder: ValueDecoder): Any =
            UnsignedByte(decoder.decodeInline(descriptor).decodeByte())

    /**
     * The cast throws ClassCastException for any value that is not an UnsignedByte.
     */
    override fun serialize(encoder: ValueEncoder, value: Any) =
            encoder.encodeInline(descriptor).encodeByte((value as UnsignedByte).data)

}
