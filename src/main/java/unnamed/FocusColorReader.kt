/*
 * Reads the surface color of the ThemeColors held by ColorsLocal and returns it as a focus
 * ColorValue.
 */
package unnamed

import androidx.compose.runtime.Composable

object FocusColorReader {

    @Composable
    operator fun invoke(): ColorValue {
        val themeColor = ColorsLocal.current as ThemeColors
        val color = themeColor.surface.value
        return ColorValue(color.color)
    }
}
