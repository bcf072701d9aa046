package unnamed

object VectorToIntSizeConverter : (Any) -> IntSize {
    override fun invoke(value: Any): IntSize {
        val vector = value as Vector2
        val x = vector.v1
        val y = vector.v2
        // v1 becomes width and v2 height, packed as the given floats.
        val packed = ChangedFlagsKt.packFloats(x, y)
        return IntSize(packed)
    }
}
