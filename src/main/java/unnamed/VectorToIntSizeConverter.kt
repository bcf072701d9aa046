package unnamed

import kotlin.math.roundToInt

object VectorToIntSizeConverter : (Any) -> IntSize {
    override fun invoke(value: Any): IntSize {
        val vector = value as Vector2
        val x = vector.v1.roundToInt()
        val y = vector.v2.roundToInt()
        // v1 becomes width in the high 32 bits and v2 height in the low 32, each rounded to an int.
        val packed = (y.toLong() and 0xffffffffL) or (x.toLong() shl 32)
        return IntSize(packed)
    }
}
