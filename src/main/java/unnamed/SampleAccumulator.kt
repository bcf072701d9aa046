/*
 * Copies a clamped range from a sample buffer into a shared float array at a cursor and offsets
 * the copied values by a running accumulator. It then advances the cursor and grows the
 * accumulator, so successive calls append.
 */
package unnamed

class SampleAccumulator(
    val start: Long,
    val samples: FloatArray,
    val cursor: ReadCursor,
    val accumulator: Accumulator
) : ArityFunction(1), UnaryFunction {
    override fun invoke(arg: Any?): Unit {
        val buffer = arg as SampleBuffer
        val startIndex = if (buffer.size > RangeMath.startOf(start)) buffer.size else RangeMath.startOf(start)
        val tail = RangeMath.endOf(start)
        // Takes the smaller of the buffer position and the range end.
        val count = if (buffer.position >= tail) RangeMath.endOf(start) else buffer.position
        val source = RangeUtils.toRange(buffer.at(startIndex), buffer.at(count))
        val outIndex = cursor.index
        val srcBuffer = buffer.source
        srcBuffer.fill(source, samples, outIndex)
        // Each range entry fills four floats, so if outIndex is 8 and lengthOf returns 3, length
        // is 20.
        val length = outIndex + RangeMath.lengthOf(source) * 4
        // Shift the second and fourth value of every group of four by the running offset
        (outIndex..length - 1 step 4).forEach { srcIndex ->
            samples[srcIndex + 1] += accumulator.value
            samples[srcIndex + 3] += accumulator.value
        }
        cursor.index = length
        accumulator.value = accumulator.value + srcBuffer.nextValue()
    }
}
