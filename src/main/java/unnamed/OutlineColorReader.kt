/*
 * Wraps the result of ThemeColors.outline(), taken from ColorsLocal, in a ColorValue during
 * composition.
 */
package unnamed

import androidx.compose.runtime.Composable

object OutlineColorReader {

    @Composable
    operator fun invoke(): ColorValue {
        val themeColor = ColorsLocal.current as ThemeColors
        val color = themeColor.outline()
        return ColorValue(color)
    }
}
