/*
 * Animates an offset toward whatever the offset function yields and gives modifierFactory a
 * function that reads the animated value. On first composition it remembers a derived state over
 * offset and an AnimatableValue seeded from that state's current packed value. A launched effect
 * receives both, and the animatable's valueState is wrapped in a remembered CurrentOffsetProvider.
 * Each replaceable group is closed in reverse order of opening before the result is returned.
 */
package unnamed

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Modifier factory that animates the offset supplied by [offset] and hands the animated value to
 * [modifierFactory].
 */
@OptIn(ComposeCompilerApi::class)
@Suppress("UNCHECKED_CAST")
class AnimatedOffsetModifier(
    offset: OffsetProvider,
    val modifierFactory: (() -> OffsetValue) -> Modifier,
) : (Modifier, Composer, Int) -> Modifier {
    val offset: () -> OffsetValue = offset

    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(759876635)
        composer.startReplaceableGroup(-1589795249)
        composer.startReplaceableGroup(-492369756)
        var derived = composer.rememberedValue()
        // Remembered with no key, so a different offset function arriving later is not picked up
        // by the derived state.
        if (derived === Composer.Empty) {
            derived = ComposeHelpers.derivedState(offset)
            composer.updateRememberedValue(derived)
        }
        composer.endReplaceableGroup()
        val offsetState = derived as ObservableState<OffsetValue>

        composer.startReplaceableGroup(-492369756)
        var remembered = composer.rememberedValue()
        if (remembered === Composer.Empty) {
            // The state is read here only on first composition, to give the animatable its
            // starting value.
            val initial = offsetState.value.packedValue
            val initialOffset = OffsetValue(initial)
            val converter = OffsetAnimationDefaults.converter
            val threshold = OffsetAnimationDefaults.visibilityThreshold
            val thresholdOffset = OffsetValue(threshold)
            remembered = AnimatableValue(initialOffset, converter, thresholdOffset, 8)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        val animatable = remembered as AnimatableValue<*, *>

        // Keyed on Unit, so the key never changes across recompositions.
        Effects.launchedEffect(Unit, OffsetAnimationEffect(offsetState, animatable, null), composer)
        val current = animatable.valueState
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1714568984)
        val currentChanged = composer.changed(current)
        var provider = composer.rememberedValue()
        // A new provider is built only when the valueState object differs from the one seen in the
        // last composition.
        if (currentChanged || provider === Composer.Empty) {
            provider = CurrentOffsetProvider(current)
            composer.updateRememberedValue(provider)
        }
        val currentOffset = provider as () -> OffsetValue
        composer.endReplaceableGroup()

        val result = modifierFactory.invoke(currentOffset)
        composer.endReplaceableGroup()
        return result
    }
}
