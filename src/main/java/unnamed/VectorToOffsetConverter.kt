/*
 * Packs the raw float bits of both Vector2 components into the long that backs an Offset.
 */
package unnamed

object VectorToOffsetConverter : (Any) -> Offset {
    override fun invoke(value: Any): Offset {
        val vector = value as Vector2
        val x = vector.v1
        val y = vector.v2
        val packed = NetworkChecker.packOffset(FloatBits.toRawBits(x), FloatBits.toRawBits(y))
        return Offset(packed)
    }
}
