/*
 * Runs a placement animation as a suspend action, so that a layout item's placement delta moves
 * from delta to zero. It first picks the animation spec and snaps the animatable to delta when
 * nothing is running. It then animates toward the current value minus delta, and
 * AnimatePlacementDeltaUpdate turns each frame's value into the placement delta.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class AnimatePlacementDeltaAction(
    val layoutAnimation: LazyLayoutAnimation,
    val placementTarget: AnimationTarget<IntOffset>,
    val delta: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val offsetAnimatable = layoutAnimation.offsetAnimatable
            // While an animation is running only a spring target is kept; anything else is
            // replaced by the default interruption target.
            val animation = if (offsetAnimatable.isRunning) {
                if (placementTarget is SpringAnimationTarget) {
                    placementTarget
                } else {
                    LayoutAnimationDefaults.interruptionTarget
                }
            } else {
                placementTarget
            }
            // Snapping only when idle makes a fresh animation start from the full delta, while a
            // running one keeps its current value and continues without a jump.
            if (!offsetAnimatable.isRunning) {
                offsetAnimatable.snapTo(IntOffset(delta))
            }
            // Subtraction is done per component: x from the high 32 bits, y from the low 32 bits.
            // For example, when idle with delta (10, -4), it snaps to (10, -4) and targets (0, 0);
            // when running at (30, 5), it targets (20, 9).
            val current = layoutAnimation.offsetAnimatable.value.packedValue
            val offset = OffsetPacking.pack(
                (current shr 32).toInt() - (delta shr 32).toInt(),
                (current and 0xffffffffL).toInt() - (delta and 0xffffffffL).toInt()
            )
            layoutAnimation.offsetAnimatable.animateTo(
                IntOffset(offset),
                animation,
                block = AnimatePlacementDeltaUpdate(layoutAnimation, offset)
            )
            // This is reached only when animateTo completes; on cancellation the empty catch ends
            // the action and leaves the in-progress flag unchanged.
            layoutAnimation.setPlacementAnimationInProgress(false)
        } catch (ignored: CancellationException) {
        }
    }
}
