/*
 * Unpacks an IntSize's width and height from its packed long and returns them as Vector2 floats.
 */
package unnamed

object IntSizeToVectorConverter : (Any) -> Vector2 {
    override fun invoke(intSize: Any): Vector2 {
        val packed = (intSize as IntSize).packedValue
        val v1 = IntSize.unpackWidth(packed).toFloat()
        val v2 = IntSize.unpackHeight(packed).toFloat()
        return Vector2(v1, v2)
    }
}
