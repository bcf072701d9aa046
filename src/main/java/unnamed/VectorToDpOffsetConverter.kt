/*
 * Packs the two components of a Vector2 into a long and builds a DpOffset from it.
 */
package unnamed

object VectorToDpOffsetConverter : (Any) -> DpOffset {
    override fun invoke(value: Any): DpOffset {
        val vector = value as Vector2
        val packed = CoroutineLauncher.packDpOffset(vector.v1, vector.v2)
        return DpOffset(packed)
    }

}
