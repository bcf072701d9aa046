package unnamed

import androidx.compose.runtime.Composable

object RippleStyleDefaults {
    val RippleRadius: Float = 16f

    /**
     * Content colour of the current palette at 0.32 alpha.
     */
    val RippleColor: Long
        /**
         * Read during composition, so the colour follows the current palette.
         */
        @Composable
        get() = ColorValue.withAlpha((ColorLocals.colors.current as ColorPalette).contentColor(), 0.32f)
}
