/*
 * Reads the hover color of the ThemeColors held by ColorsLocal and returns it as a ColorValue.
 */
package unnamed

import androidx.compose.runtime.Composable

object HoverColorReader {

    @Composable
    operator fun invoke(): ColorValue {
        val themeColor = ColorsLocal.current as ThemeColors
        val color = themeColor.hover.value
        return ColorValue(color.color)
    }
}
