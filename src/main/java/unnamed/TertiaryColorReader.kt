/*
 * Wraps the result of ThemeColors.tertiary(), taken from ColorsLocal, in a ColorValue during
 * composition.
 */
package unnamed

import androidx.compose.runtime.Composable

object TertiaryColorReader {

    @Composable
    operator fun invoke(): ColorValue {
        val themeColor = ColorsLocal.current as ThemeColors
        val color = themeColor.tertiary()
        return ColorValue(color)
    }
}
