/*
 * Finds whole-line character ranges next to a character offset, using a text layout result.
 * getLeftNeighbors finds the first line starting at or after the offset, and getRightNeighbors
 * finds the last line ending at or before it. Both get the line edges from getOffsetForDirection
 * and pass them to makeRange.
 */
package unnamed

class LayoutOffsetMapper : RangeText() {

    /**
     * Must be set before either neighbor method is called, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layoutResult: TextLayoutResult


    override fun getLeftNeighbors(charOffset: Int): IntArray? {
        var lineNumber: Int
        if (!(text.length > 0)) {
            return null
        }
        if (charOffset >= text.length) {
            return null
        }
        // A negative offset uses the line of offset 0 without moving to the next line, so the
        // first line is returned.
        if (charOffset < 0) {
            lineNumber = layoutResult.getLineForOffset(0)
        } else {
            lineNumber = layoutResult.getLineForOffset(charOffset)
            if (getOffsetForDirection(
                    lineNumber,
                    TextDirection.Rtl,

                    ) != charOffset
            ) {
                // The offset is not at the start of its line, so the range begins on the next line.
                lineNumber += 1
            }
        }
        if (lineNumber >= layoutResult.multiParagraph.lineCount) {
            return null
        }
        return makeRange(
            rangeStart = getOffsetForDirection(
                lineNumber,
                TextDirection.Rtl
            ),
            rangeEnd = getOffsetForDirection(
                lineNumber,
                TextDirection.Ltr
            ) + 1
        )
    }

    override fun getRightNeighbors(charOffset: Int): IntArray? {
        var lineNumber: Int
        if (text.length <= 0) {
            return null
        }
        if (charOffset <= 0) {
            return null
        }
        // An offset past the end uses the line of the last offset without adjusting, so the last
        // line is returned whole.
        if (charOffset > text.length) {
            lineNumber = layoutResult.getLineForOffset(text.length)
        } else {
            lineNumber = layoutResult.getLineForOffset(charOffset)
            if (getOffsetForDirection(lineNumber, TextDirection.Ltr) + 1
                != charOffset
            ) {
                // The offset is not right after the end of its line, so the range ends on the previous line.
                lineNumber -= 1
            }
        }
        if (lineNumber < 0) {
            return null
        }
        return makeRange(
            rangeStart = getOffsetForDirection(lineNumber, TextDirection.Rtl),
            rangeEnd = getOffsetForDirection(lineNumber, TextDirection.Ltr) + 1
        )
    }

    // Get the start/end character offset for a line in the TextLayout.
    fun getOffsetForDirection(lineNumber: Int, direction: TextDirection): Int {
        // In a Ltr paragraph, Rtl gives the line start and Ltr gives the line end minus one (the
        // end counts trailing characters, since visibleEnd is false). In a Rtl paragraph the two
        // are swapped.
        val lineStart = layoutResult.getLineStart(lineNumber)
        return if (direction != layoutResult.getParagraphDirection(lineStart)) {
            layoutResult.getLineStart(lineNumber)
        } else {
            layoutResult.getLineEnd(lineNumber, visibleEnd = false) - 1
        }
    }

    companion object {
        var instance: LayoutOffsetMapper? = null
    }
}
