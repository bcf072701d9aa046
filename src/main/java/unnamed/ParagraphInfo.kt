/*
 * Records a paragraph's character range, line range and vertical bounds, and maps text-wide
 * indices into that paragraph.
 */
package unnamed

import androidx.compose.ui.text.Paragraph

data class ParagraphInfo(
        val paragraph: Paragraph,
        val startIndex: Int,
        val endIndex: Int,
        val startLineIndex: Int,
        val endLineIndex: Int,
        val top: Float,
        val bottom: Float
    ) {
        /**
         * Clamps the index before subtracting. With startIndex 10 and endIndex 20, index 25 gives
         * 10 and index 5 gives 0.
         */
        fun toLocalIndex(index: Int) = index.coerceIn(startIndex, endIndex) - startIndex
    }
