/*
 * Shared defaults: an inert WrappedLine whose layout metrics report zero sizes and no key counts,
 * a default width of 1, and a remembered scroll position.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

object DefaultPlaceholder {

    val DefaultState = WrappedLine(null,
        0,
        false,
        0.0f,
        object : LayoutMetrics {
            override fun getSize(): Int = 0

            override fun invalidate() {
            }

            override fun getKeyCounts(): Map<SizeCalculator, Int> = EmptyValueMap

            override fun getWidth(): Int = 0
        },
        0.0f,
        false,
        DefaultValues,
        0,
        0,
        0,
        0,
        0
    )

    val DefaultWidth: Float = 1f

    @Composable
    fun rememberPlaceholderState(): ScrollPositionState {
        // rememberSaveable restores the state through ScrollPositionState.Saver after recreation
        // and starts it at (0, 0).
        return rememberSaveable(saver = ScrollPositionState.Saver) {
            ScrollPositionState(0, 0)
        }
    }
}
