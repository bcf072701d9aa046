/*
 * Per-frame callback that subtracts a fixed packed offset from the animatable's value, x and y
 * separately, and stores the result as the placement delta.
 */
package unnamed

class AnimatePlacementDeltaUpdate(
    val layoutAnimation: LazyLayoutAnimation,
    val delta: Long,
) : (AnimatableValue<IntOffset, AnimationVector2D>) -> Unit {

    override fun invoke(animatable: AnimatableValue<IntOffset, AnimationVector2D>) {
        val current = animatable.value.packedValue
        val offset = OffsetPacking.pack(
            (current shr 32).toInt() - (delta shr 32).toInt(),
            (current and 0xffffffffL).toInt() - (delta and 0xffffffffL).toInt()
        )
        // For example, with delta (20, 9) and value (25, 7), the stored delta is (5, -2).
        layoutAnimation.setPlacementDelta(offset)
    }
}
