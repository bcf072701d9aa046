/*
 * Moves a button's animated elevation to a target value by an enter animation, an exit animation
 * or an instant snap. A new interaction, when one is given, picks the enter spec. Otherwise the
 * exit spec depends on which of the configured pressed, hovered or focused elevations the state
 * currently sits at.
 */
package unnamed

internal suspend fun Button2ElevationAnimation(
    state: AnimatableState<DpValue, AnimationVectorValue>,
    elevation: Float,
    enabled: Boolean,
    elevations: AnimatedFloatState,
    interaction: UserInteraction?,
) {
    // Already at the target, so nothing is animated or snapped.
    if (DpValue.isSame(state.currentState.value.value, elevation)) return
    // Disabled buttons jump straight to the target with no animation.
    if (!enabled) {
        state.snapTo(DpValue(elevation))
        return
    }
    val currentElevation = state.currentState.value.value
    // Interaction that the current elevation stands for, used when no new interaction is given
    val interactionStateElevation: Any? =
        when {
            DpValue.isSame(currentElevation, elevations.pressedElevation) -> LongValueHolder(PressOffsets.initial)
            DpValue.isSame(currentElevation, elevations.hoveredElevation) -> FocusedInteraction()
            DpValue.isSame(currentElevation, elevations.focusedElevation) -> NoOpMarker()
            else -> null
        }
    val lastInteractionElevation = interaction
    // A given interaction of any other type yields null even when the current elevation matched.
    // Example: no interaction and current equals hoveredElevation gives FocusedInteraction, so
    // focusedExitSpec.
    val spec: MotionSpec<DpValue>? =
        if (lastInteractionElevation != null) {
            when (lastInteractionElevation) {
                is LongValueHolder,
                is HoveredInteraction,
                is FocusedInteraction,
                is NoOpMarker,
                -> ElevationSpecs.enterSpec
                else -> null
            }
        } else if (interactionStateElevation != null) {
            when (interactionStateElevation) {
                is LongValueHolder,
                is HoveredInteraction,
                -> ElevationSpecs.exitSpec
                is FocusedInteraction -> ElevationSpecs.focusedExitSpec
                is NoOpMarker -> ElevationSpecs.exitSpec
                else -> null
            }
        } else {
            null
        }
    // A null spec means no matching case, so the state snaps to the target instead of animating.
    spec?.let { state.runAnimation(DpValue(elevation), it) } ?: state.snapTo(DpValue(elevation))
}
