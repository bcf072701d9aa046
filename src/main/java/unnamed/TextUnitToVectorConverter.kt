/*
 * Unpacks the two values stored in a TextUnit's packed long and returns them as a Vector2.
 */
package unnamed

object TextUnitToVectorConverter : (Any) -> Vector2 {
    override fun invoke(value: Any): Vector2 {
        val packed = (value as TextUnit).packedValue
        val v1 = TextUnit.unpackFirst(packed)
        val v2 = TextUnit.unpackSecond(packed)
        return Vector2(v1, v2)

    }

}
