/*
 * Splits an Offset's packed long into its high and low 32-bit halves and returns them as a
 * Vector2.
 */
package unnamed

object OffsetToVectorConverter : (Any) -> Vector2 {
    override fun invoke(value: Any): Vector2 {
        val packed = (value as Offset).packedValue
        val x = (packed shr 32).toInt().toFloat()
        val y = (packed and 0xFFFFFFFFL).toInt().toFloat()
        return Vector2(x, y)
    }
}
