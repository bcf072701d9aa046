/*
 * Wraps the result of ThemeColors.secondary(), taken from ColorsLocal, in a ColorValue during
 * composition.
 */
package unnamed

import androidx.compose.runtime.Composable

object SecondaryColorReader {

    @Composable
    operator fun invoke(): ColorValue {
        val themeColor = ColorsLocal.current as ThemeColors
        val color = themeColor.secondary()
        return ColorValue(color)
    }
}
