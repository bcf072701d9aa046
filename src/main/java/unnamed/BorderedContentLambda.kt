/*
 * Composable callable that lays out optional content in a Box tagged with the layout id "border".
 * The Box's modifier is built by passing that tagged modifier and a BorderElement (made from the
 * current border color and style) to androidx.compose.ui.draw.a.d. Reading borderColor.value
 * during composition ties this call to that MutableState, so a color change leads to
 * recomposition.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId

class BorderedContentLambda(
    val borderColor: MutableState<BorderColor>,
    val borderStyle: BorderStyle,
    val content: @Composable (() -> Unit)?
) {
    @Composable
    operator fun invoke() {
        val modifier = Modifier.layoutId("border")
        val color = borderColor.value.color
        // Read but not used here
        val width = BorderDefaults.width
        val bordered = androidx.compose.ui.draw.a.d(modifier, BorderElement(color, borderStyle))

        // propagateMinConstraints passes the Box's minimum size on to its content. When content is
        // null, the bordered Box is still emitted, just empty.
        Box(
            modifier = bordered,
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = true
        ) {
            if (content != null) {
                content()
            }

        }
    }
}
