/*
 * Composable body that picks a tab by content subtype, passing styles.tint and the flags.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ComposeBlockContent(
    val state: OverlayContent,
    val styles: TabRowProps,
    val enabled : Boolean,
    val expanded : Boolean
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // IconTab ignores expanded; any other content subtype draws nothing.
        when (val state = state) {
            is OverlayContent.TextContent -> TextTab(state, styles.tint,enabled,expanded)
            is OverlayContent.TitleContent -> IconTab(state, styles.tint, enabled = enabled)
            is OverlayContent.BubbleContent -> InlineBubbleTab(state, styles.tint,enabled, styles.fillEqually,expanded)
            else -> {}
        }
    }
}
