/*
 * Serializes a BooleanArray as a run of boolean elements using the shared primitive-array codec.
 * Decoding appends each element into a growable BooleanBuffer, and encoding writes the first size
 * entries one at a time.
 */
package unnamed

class BooleanArrayCodec(elementSerializer: ValueSerializer) :
    PrimitiveArrayCodec<BooleanArray, BooleanBuffer>(elementSerializer) {

    override fun empty(): BooleanArray = BooleanArray(0)

    override fun collectionSize(collection: BooleanArray): Int = collection.size

    override fun toBuilder(collection: BooleanArray): BooleanBuffer {
        val builder = BooleanBuffer()
        builder.buffer = collection
        // The position is set to the array length, so decoded elements are appended after the
        // existing contents instead of overwriting them.
        builder.position = collection.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun readElement(decoder: CompositeReader, index: Int, builder: BooleanBuffer, checkIndex: Boolean) {
        val value = decoder.decodeBooleanElement(descriptor, index)
        // This is called before the indexed write, which relies on the buffer having room at
        // position.
        PrimitiveBuffer.grow(builder)
        builder.buffer[builder.position++] = value
    }

    override fun writeContent(encoder: CompositeWriter, content: BooleanArray, size: Int) {
        for (i in 0 until size) encoder.encodeBooleanElement(descriptor, i, content[i])
    }

    companion object {
        @JvmField
        val instance = BooleanArrayCodec(BooleanValueSerializer)
    }
}
