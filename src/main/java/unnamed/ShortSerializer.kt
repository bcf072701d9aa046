/*
 * Serializes Short as a kotlinx.serialization primitive, handing values straight to encodeShort
 * and decodeShort.
 */
package unnamed

internal object ShortSerializer : KSerializer<Short> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT)

    override fun serialize(encoder: Encoder, value: Short) {
        encoder.encodeShort(value)
    }

    override fun deserialize(decoder: Decoder): Short = decoder.decodeShort()
}
