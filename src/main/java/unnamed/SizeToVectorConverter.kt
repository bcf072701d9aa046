/*
 * Splits a Size's packed long into its high and low 32-bit halves and returns them as Vector2
 * components.
 */
package unnamed

object SizeToVectorConverter : (Any) -> Vector2 {
    override fun invoke(size: Any): Vector2 {
        val packed = (size as Size).packedValue
        val s = Size.BITS
        val v1 = (packed shr 32).toInt().toFloat()
        val v2 = (packed and 0xFFFFFFFF).toInt().toFloat()
        return Vector2(v1, v2)
    }
}
