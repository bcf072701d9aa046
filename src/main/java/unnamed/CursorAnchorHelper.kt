/*
 * Adds the bounds of the text lines that fall inside a visible rectangle to an input-method cursor
 * anchor builder, using a text layout result, and returns the same builder so it can be chained.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo

/**
 * Adds the bounds of every text line that vertically intersects [visibleRect]; nothing is added
 * when the rectangle is empty.
 */
fun addLineBoundsWithin(
    builder: CursorAnchorInfo.Builder,
    textLayoutResult: TextLayoutResult,
    visibleRect: BoundsRect,
): CursorAnchorInfo.Builder {
    if (!(visibleRect.left >= visibleRect.right)) {
        val top = visibleRect.top
        val bottom = visibleRect.bottom
        if (!(top >= bottom)) {
            val firstLine = textLayoutResult.getLineForVerticalPosition(top)
            val lastLine = textLayoutResult.getLineForVerticalPosition(bottom)
            for (line in firstLine..lastLine) {
                CursorAnchorCompat.addVisibleLineBounds(
                    builder,
                    textLayoutResult.getLineLeft(line),
                    textLayoutResult.getLineTop(line),
                    textLayoutResult.getLineRight(line),
                    textLayoutResult.getLineBottom(line)
                )
            }
        }
    }
    // The builder is returned whether or not any lines were added.
    return builder
}
