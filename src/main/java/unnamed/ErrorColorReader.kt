package unnamed

import androidx.compose.runtime.Composable

object ErrorColorReader {

    @Composable
    operator fun invoke(): ColorValue {
        // Throws ClassCastException unless ThemeColors is provided; returns the current error
        // color.
        val themeColor = ColorsLocal.current as ThemeColors
        val color = themeColor.error.value
        return ColorValue(color.color)
    }
}
