/*
 * Resolves a border color and style during composition, asks a subclass to build the surface from
 * them, and attaches an interaction effect to the node that comes back. The color comes from
 * colorState unless it is Unspecified, in which case the value read from
 * Dimensions.defaultShape.current supplies it. Equality and hashing use only enabled, borderWidth
 * and colorState.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

abstract class AbstractBorderedSurface constructor(
    val enabled: Boolean,
    val borderWidth: Dp,
    val colorState: State<ColorValue>
) : SurfaceModifier {
    @Composable
    final override fun createBorderNode(scope: BorderScope): SurfaceInstance {
        val ew = Dimensions.defaultShape.current
        // Falls back to the theme's default color when no color is specified
        val colorValue = if (colorState.value != ColorValue.Unspecified) colorState.value.value else ew.defaultColor()
        // rememberUpdatedState keeps one State object across recompositions and only updates its
        // value, so the subclass can hold on to it without being rebuilt.
        val color = rememberUpdatedState(ColorValue(colorValue))
        val style = rememberUpdatedState(ew.defaultStyle())

        val cw = createSurface(scope, enabled, borderWidth, color, style)
        // This must follow createSurface, because the effect is attached to the node that call
        // returns.
        EffectHelper.effect(cw, scope, BorderInteractionEffect(scope, cw, null))

        return cw
    }

    @Composable
    abstract fun createSurface(
        scope: BorderScope,
        enabled: Boolean,
        borderWidth: Dp,
        color: State<ColorValue>,
        style: State<*>
    ): BorderNode

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbstractBorderedSurface) return false

        val vv = other

        return when {
            enabled != vv.enabled -> false
            borderWidth != vv.borderWidth -> false
            // This compares the State holder objects, not their current colors.
            colorState != vv.colorState -> false
            else -> true
        }
    }

    /**
     * The hash combines the same three fields that equals checks, so equal instances get equal
     * hashes.
     */
    final override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + borderWidth.hashCode()
        result = 31 * result + colorState.hashCode()
        return result
    }
}
