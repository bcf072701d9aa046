/*
 * Declares composable brush sources for hover, elevation, active and outline states, each
 * returning en0 state; implementers supply the abstract functions and inherit two wrappers.
 */
package unnamed

import androidx.compose.runtime.Composer

interface ThemedStyle {

    fun defaultBrush(isHovered: Boolean, isElevated: Boolean, composer: Composer): gm3<en0>

    fun rememberDefaultBrush(isHovered: Boolean, isElevated: Boolean, composer: Composer): tn5<en0> {
        // defaultBrush runs between composer.t with a fixed number and composer.I, and its gm3
        // result is returned as tn5; rememberOutlinedBrush mirrors this with a different number.
        composer.t(454310320)
        val state = defaultBrush(isHovered, isElevated, composer)
        composer.I()
        return state
    }

    fun outlinedBrush(isHovered: Boolean, isElevated: Boolean, composer: Composer): gm3<en0>

    fun rememberOutlinedBrush(isHovered: Boolean, isElevated: Boolean, composer: Composer): tn5<en0> {
        composer.t(-1036335134)
        val state = outlinedBrush(isHovered, isElevated, composer)
        composer.I()
        return state
    }

    fun interactiveBrush(isHovered: Boolean, outline: Boolean, mutationSubscriber: rk2, composer: Composer): gm3<en0>

    fun hoverBrush(isHovered: Boolean, composer: Composer): gm3<en0>

    fun elevationBrush(isElevated: Boolean, composer: Composer): gm3<en0>

    fun activeBrush(isActive: Boolean, composer: Composer): gm3<en0>

    fun baseBrush(composer: Composer): gm3<en0>

    fun interactiveColor(hovered: Boolean, size: Boolean, selected: rk2, composer: Composer, changed: Int): tn5<en0>
}
