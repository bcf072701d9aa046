/*
 * Holds two small Compose drawing helpers and their default sizes in dp: a Divider line whose
 * default color is the local surface color at 12 percent alpha, and a full-height vertical strip
 * filled with the surface color. Both read SurfaceColors.localSurfaceColor during composition, so
 * a provider higher in the tree changes their defaults.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

object CancelBookingStyles {

    const val DEFAULT_BORDER_WIDTH = 1f
    const val DEFAULT_SPACER_WIDTH = 2f
    const val DEFAULT_SPACER_HEIGHT = 52f

    @Composable
    fun drawBackground(
        modifier: Modifier = Modifier,
        borderWidth: Float = DEFAULT_BORDER_WIDTH,
        backgroundColor: Color = SurfaceColors.localSurfaceColor.current.copy(alpha = 0.12f)
    ) {
        Divider(
                modifier = modifier,
                color = backgroundColor,
                thickness = borderWidth.dp
        )
    }

    @Composable
    fun drawDivider(
        modifier: Modifier = Modifier,
        width: Float = DEFAULT_SPACER_WIDTH,
        color: Color = SurfaceColors.localSurfaceColor.current
    ) {
        // fillMaxHeight makes the strip as tall as its parent allows; with the default width 2f it
        // is 2 dp wide.
        Box(
                modifier = modifier
                        .fillMaxHeight()
                        .width(width.dp)
                        .background(color, RectangleShape)
        )
    }
}
