package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * Shows [content] with the optional [leading] and [trailing] parts inside [SurfaceBase],
 * which receives [onClick] and [insets].
 */
@Composable
fun Surface(
        onClick: () -> Unit,
        content: @Composable () -> Unit,
        modifier: Modifier = Modifier,
        leading: (@Composable () -> Unit)? = null,
        trailing: (@Composable () -> Unit)? = null,
        shape: Shape = LocalShape.current.defaultShape,
        color: Color = LocalColor.current.backgroundColor,
        contentColor: Color = contentColorFor(color),
        insets: Insets = Insets(null)
) = SurfaceBase(onClick, insets) {
    // Defaults come from composition locals at the call site; contentColor follows color unless
    // given, so changing color alone changes it too.
    SurfaceContent(content, modifier, leading, trailing, shape, color, contentColor)
}
