/*
 * Reads the content color, not a separate border entry, from the ThemeColors held by ColorsLocal
 * and returns it as a ColorValue.
 */
package unnamed

import androidx.compose.runtime.Composable

object BorderColorReader{

    @Composable
    operator fun invoke(): ColorValue {
        val themeColor = ColorsLocal.current as ThemeColors
        val color = themeColor.content.value
        return ColorValue(color.color)
    }
}
