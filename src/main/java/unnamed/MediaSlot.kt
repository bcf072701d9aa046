package unnamed

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Draws a themed, filled box inside a box that takes [modifier].
 *
 * @param modifier - [Modifier]s to apply to this layout.
 * @param props The properties choosing which way the inner box fills.
 */
@Composable
fun MediaSlot(modifier: Modifier = Modifier, props: FillProps) {
    // The outer box aligns its child to the top start.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // fillWidth picks one of two sizing calls, both given the themed size from
        // LocalDimensions.
        val sized = if (props.fillWidth) {
            androidx.compose.foundation.layout.g.i(
                androidx.compose.foundation.layout.g.b,
                LocalDimensions.current.size()
            )
        } else {
            androidx.compose.foundation.layout.g.c(
                androidx.compose.foundation.layout.g.a_4,
                LocalDimensions.current.size()
            )
        }
        // RectangleShape keeps square corners on the filled background.
        Box(sized.background(LocalColors.current.fillColor(), RectangleShape))
    }
}

@Composable
fun FillMediaSlot(
    modifier: Modifier = Modifier,
    fillWidth: Boolean = false
) {
    // fillWidth is wrapped in FillProps, and the default false takes the second sizing branch.
    MediaSlot(
        modifier = modifier,
        props = FillProps(fillWidth)
    )
}
