/*
 * Packs the two components of a Vector2 into a long and wraps it as a TextUnit.
 */
package unnamed

object VectorToTextUnitConverter : (Any) -> TextUnit {
    override fun invoke(value: Any): TextUnit {
        val vector = value as Vector2
        val x = vector.v1
        val y = vector.v2
        return TextUnit(AnimationEndListener.pack(x, y))
    }

}
