/*
 * Jumps the anchored state to the target's anchor without animation and sets the target as the
 * current value.
 */
package unnamed

class SnapToValueAction(
    private val animatable: AnchoredDragState<Any?>,
    private val targetValue: Any?
) : () -> Unit {
    override fun invoke() {
        val state = animatable
        val dragScope = state.offsetUpdater
        val anchors = state.getAnchors()
        val targetOffset = anchors.positionOf(targetValue)
        // A target with no anchor gives NaN. The offset and pending value are then left alone, but
        // the current value still changes.
        if (!targetOffset.isNaN()) {
            dragScope.dragTo(targetOffset, 0.0f)
            state.setPendingValue(null)
        }
        state.setCurrentValue(targetValue)
    }
}
