/*
 * Runs as a suspend block that moves the animatable's elevation to targetValue, and does nothing
 * if it is already there. It first infers which interaction produced the current value. It then
 * chooses an incoming spec from the new interaction, or an outgoing spec from the inferred one
 * when there is no new interaction.
 */
package unnamed

/** Animates the button elevation to [targetValue], choosing a spec from the current and previous interaction. */
class ButtonElevationAnimateContinuation(
    val animatable: zg<hh1, bi>,
    val targetValue: hh1,
    val shouldAnimate: Boolean,
    val elevation: FiveFloatValues,
    val interaction: qk2?
) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        if (animatable.e.value != targetValue) {
            if (shouldAnimate) {
                // The current value is matched against the pressed, hovered and focused elevations
                // to work out the previous interaction; any other value gives null.
                val lastInteraction = when (animatable.e.value) {
                    elevation.pressedValue -> LongValueHolder(lu3.b)

                    elevation.hoveredValue -> jd2()
                    elevation.focusedValue -> vz1()
                    else -> null
                }
                val animationSpec = when (interaction) {
                    is LongValueHolder, is ei1 ->
                        ButtonAnimationSpecs.incomingSpec

                    is jd2 ->
                        ButtonAnimationSpecs.incomingSpec

                    is vz1 ->
                        ButtonAnimationSpecs.incomingSpec

                    // A null interaction means the previous interaction has ended. Hover ends with
                    // hoverOutgoingSpec, and pressed or focused ends with outgoingSpec.
                    null ->
                        when (lastInteraction) {
                            is LongValueHolder, is ei1 ->
                                ButtonAnimationSpecs.outgoingSpec

                            is jd2 ->
                                ButtonAnimationSpecs.hoverOutgoingSpec

                            is vz1 -> ButtonAnimationSpecs.outgoingSpec
                            else -> null
                        }

                    else -> null
                }
                // With a spec the target is passed to c along with it; with no spec, e takes the
                // target alone.
                if (animationSpec != null) {
                    animatable.c(targetValue, animationSpec)
                } else {
                    animatable.e(targetValue)
                }
            } else {
                animatable.e(targetValue)
            }
        }
    }
}
