/*
 * Fills its whole draw area with the placeholder color, and reports the size passed in as its
 * intrinsic size.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope

class ColorPainter(
    private val painterSize: Size,
) : Painter() {

    override val intrinsicSize: Size
        get() = painterSize

    override fun DrawScope.onDraw() {
        drawRect(ColorValue.Placeholder)
    }
}
