/*
 * Keeps an integer scroll position in Compose state, clamped between zero and an upper bound.
 * dispatchRawDelta and scroll both forward to one inner ScrollableState, and its lambda is the
 * only code that moves the position. The forward and backward flags derive from the position and
 * the bound. SAVER keeps only the position across state restoration.
 */
package unnamed

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.Saver
import kotlin.math.roundToInt

class ScrollState(initial: Int) : ScrollableState {

    /**
     * The part of a move not yet applied to valueState; because of rounding it stays between -0.5
     * and 0.5.
     */
    private var pendingRemainder = 0f

    private val valueState = mutableIntStateOf(initial)

    @Suppress("unused")
    private val minValueState = mutableIntStateOf(0)

    internal val interactionSource = MutableInteractionSource()

    /**
     * Upper clamp for the position, read by the scroll lambda and by canScrollForward.
     */
    private val maxValueState = mutableIntStateOf(Int.MAX_VALUE)

    private val scrollableState = ScrollableState { delta ->
        val new = valueState.intValue + delta + pendingRemainder

        // Example: at position 10 with remainder 0.3 and delta -12.5, new is -2.2 and is clamped
        // to 0, so newValue is -10, the remainder becomes 0, and -10 is returned.
        val coercedNew = new.coerceIn(0f, maxValueState.intValue.toFloat())
        val consumed = new != coercedNew

        val newValue = coercedNew - valueState.intValue
        val newIntValue = newValue.roundToInt()
        valueState.intValue += newIntValue
        // The fractional part is carried over to the next delta.
        pendingRemainder = newValue - newIntValue
        // If clamping cut the move short, only the distance actually moved is reported; otherwise
        // the whole delta is.
        if (consumed) newValue else delta
    }

    /**
     * Derived states notify readers only when the boolean flips, not on every delta that leaves it
     * unchanged.
     */
    private val canScrollForwardState =
        derivedStateOf { valueState.intValue < maxValueState.intValue }

    private val canScrollBackwardState =
        derivedStateOf { valueState.intValue > 0 }

    companion object {
        /**
         * Only the integer position is saved, so the pending remainder starts again at zero after
         * restore.
         */
        val SAVER: Saver<ScrollState, Int> = Saver(
            save = { it.valueState.intValue },
            restore = { ScrollState(it) },
        )
    }

    override val canScrollForward: Boolean
        get() = canScrollForwardState.value
    override val canScrollBackward: Boolean
        get() = canScrollBackwardState.value
    override val isScrollInProgress: Boolean
        get() = scrollableState.isScrollInProgress

    override fun dispatchRawDelta(delta: Float): Float {
        return scrollableState.dispatchRawDelta(delta)
    }

    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit,
    ) {
        scrollableState.scroll(scrollPriority, block)
    }
}
