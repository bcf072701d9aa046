/*
 * Color scheme object whose container color and content alpha are both derived from
 * ColorValue.Unspecified.
 */
package unnamed

import androidx.compose.runtime.Composable

object ColorProvider : ColorScheme {
    @Composable
    override fun getContainerColor(): Long {
        val color = ColorValue.Unspecified
        val aColor = AppUtils.luminance(color)
        return color
    }

    @Composable
    override fun getContentColorScheme(): RippleAlpha {
        // A luminance above 0.5 selects largePadding; any other value, including exactly 0.5,
        // selects mediumPadding.
        val alpha = if (AppUtils.luminance(ColorValue.Unspecified) > 0.5) Dimensions.largePadding else Dimensions.mediumPadding
        return alpha
    }
}
