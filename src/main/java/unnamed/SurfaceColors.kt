/*
 * Defines a composition local for the surface color, falling back to black where no provider sets
 * one.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

object SurfaceColors {
    val localSurfaceColor =
            compositionLocalOf {
                Color.Black
            }
}
