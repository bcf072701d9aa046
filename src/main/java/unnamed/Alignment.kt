/*
 * Declares three alignment contracts: one for a Long size and space with layout direction, one for
 * a horizontal Int axis with layout direction, and one for a vertical Int axis without it. A
 * companion adds preset Compose bias alignments and a ZERO constant.
 */
package unnamed

import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.unit.LayoutDirection

interface Alignment {

    fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long

    interface Horizontal {
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }

    interface Vertical {
        fun align(size: Int, space: Int): Int
    }

    companion object Alignments {
        const val ZERO = 0

        /**
         * Each two-axis preset takes the horizontal bias first, then the vertical one; -1 is start
         * or top, 0 is centre and 1 is end or bottom, so TopCenter is (0, -1).
         */
        val TopStart: BiasAlignment = BiasAlignment(-1f, -1f)
        val TopCenter: BiasAlignment = BiasAlignment(0f, -1f)
        val CenterStart: BiasAlignment = BiasAlignment(-1f, 0f)
        val Center: BiasAlignment = BiasAlignment(0f, 0f)
        val BottomStart: BiasAlignment = BiasAlignment(-1f, 1f)

        val Start: BiasAlignment.Horizontal = BiasAlignment.Horizontal(-1f)
        val CenterHorizontally: BiasAlignment.Horizontal = BiasAlignment.Horizontal(0f)
        val Top: BiasAlignment.Vertical = BiasAlignment.Vertical(-1f)
        val CenterVertically: BiasAlignment.Vertical = BiasAlignment.Vertical(0f)
        val Bottom: BiasAlignment.Vertical = BiasAlignment.Vertical(1f)
    }
}
