/*
 * Chooses a target float from the enabled flag and the latest interaction, then animates toward
 * it. A list of Marker8 interactions and a collector over interactionSource are kept across calls
 * through composer, and a launched effect runs the collector to fill that list. The last list
 * entry picks the target. An AnimatableState is built once from the first target, a second effect
 * keyed on the target drives it, and its internalState is returned.
 */
package unnamed

import androidx.compose.runtime.Composer

class AnimatedFloatState(
    val defaultValue: Float,
    val holderValue: Float,
    val disabledValue: Float,
    val stateValue: Float,
    val noOpValue: Float
) : ComposableFactory {
    override fun create(
        enabled: Boolean,
        interactionSource: InteractionStream,
        composer: Composer,
        changed: Int
    ): ValueState {
        composer.t(-1588756907)
        composer.t(-492369756)
        var stateHolder = composer.u()
        val empty = Composer.a.a
        if (stateHolder === empty) {
            stateHolder = ObservableList<Marker8>()
            composer.o(stateHolder)
        }
        composer.I()
        val interactions = stateHolder as ObservableList<Marker8>

        // Re-create the collector whenever the source or the list changes
        composer.t(181869764)
        // Uses or rather than || so that both composer.J calls run on every call.
        val keysChanged = composer.J(interactionSource) or composer.J(interactions)
        var collector = composer.u()
        if (keysChanged || collector === empty) {
            collector = InteractionCollector(interactionSource, interactions, null)
            composer.o(collector)
        }
        val collect = collector as Function2<*, *, *>
        composer.I()

        Effects.launchedEffect(interactionSource, collect, composer)

        // An empty list gives null, which selects defaultValue when enabled. When enabled is
        // false, disabledValue wins whatever the last interaction is.
        val interaction = CollectionUtils.lastOrNull(interactions) as Marker8?
        val targetValue = if (!enabled) {
            disabledValue
        } else when (interaction) {
            is LongValueHolder -> holderValue
            is StateMarker -> stateValue
            is NoOpMarker -> noOpValue
            else -> defaultValue
        }

        composer.t(-492369756)
        var remembered = composer.u()
        if (remembered === empty) {
            remembered = AnimatableState(Dp(targetValue), VectorConverters.DpToVector, null, 12)
            composer.o(remembered)
        }
        composer.I()
        val animatable = remembered as AnimatableState<*, *>

        Effects.launchedEffect(Dp(targetValue), ButtonElevationAnimation(animatable, targetValue, enabled, this, interaction, null), composer)
        val state = animatable.internalState
        composer.I()
        return state
    }
}
