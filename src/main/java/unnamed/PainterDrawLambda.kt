/*
 * Builds a draw lambda that first draws the node's content, then paints the generic outline's path
 * with the brush on top.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

fun LocalRecompositionHighlighterRecomposer(
    outline: Outline.Generic,
    brush: Brush,
): (ContentDrawScope) -> Unit = { scope: ContentDrawScope ->
    scope.drawContent()
    scope.drawPath(outline.path, brush = brush)
}
