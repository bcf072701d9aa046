/*
 * Declares reads for primitive values and strings, plus entry points for inline values,
 * serializable values through a Deserializer, and nested structures through beginStructure.
 */
package unnamed

interface Decoder {

  fun I(): Boolean

  fun V(): Boolean

  fun decodeByte(): Byte

  fun decodeShort(): Short

  fun decodeChar(): Char

  fun decodeInt(): Int

  fun decodeLong(): Long

  fun decodeFloat(): Float

  fun decodeDouble(): Double

  fun decodeString(): String

  fun decodeInline(inlineDescriptor: TypeDescriptor): Decoder

  fun <T> decodeSerializableValue(deserializer: Deserializer<out T>): T

  fun beginStructure(descriptor: TypeDescriptor): StructureDecoder

}
