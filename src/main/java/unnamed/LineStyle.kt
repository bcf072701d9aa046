/*
 * Underlined lines always use the large stroke width plus an attachment position; ThickLineStyle
 * takes any width, with DEFAULT using the small one.
 */
package unnamed

import androidx.compose.ui.unit.Dp

sealed class LineStyle(val width: Dp) {

    data class Underlined(
        val attachmentPosition: AttachmentPosition = AttachmentPosition.START
    ) : LineStyle(LINE_STYLE_STROKE_WIDTH_LARGE)

    class ThickLineStyle(width: Dp) : LineStyle(width) {
        companion object {
            val DEFAULT = ThickLineStyle(LINE_STYLE_STROKE_WIDTH_SMALL)
        }
    }
}
