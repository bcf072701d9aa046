/*
 * Packs the raw float bits of the first and second Vector2 components into the long that backs a
 * Size.
 */
package unnamed

object VectorToSizeConverter : (Any) -> Size {
    override fun invoke(value: Any): Size {
        val vector = value as Vector2
        val xBits = FloatBits.toRawBits(vector.v1)
        val intBits = FloatBits.toRawBits(vector.v2)
        val packed = CollectionsArrayKt.packSize(xBits, intBits)
        return Size(packed)
    }
}
