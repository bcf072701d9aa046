package unnamed

import androidx.compose.runtime.mutableIntStateOf

/** Contains current scroll position represented by the first visible item index and the first
 * visible item scroll offset. */
class ScrollPositionState(index: Int, scrollOffset: Int) {
    val firstVisibleItemIndexState = mutableIntStateOf(index)
    val scrollOffsetState = mutableIntStateOf(scrollOffset)
    var lastKnownResult: Any? = null
    var isScrollInProgress: Boolean = false

    val prefetchState: ItemRangeState = ItemRangeState(index)

    /**
     * Updates the current scroll position with the new given values.
     */
    fun updatePosition(index: Int, scrollOffset: Int) {
        // Compared against 0f, but still rejects any negative index.
        require(index >= 0f) { "Index should be non-negative ($index)" }
        firstVisibleItemIndexState.intValue = index
        val rangeState = prefetchState
        // The prefetch range is recomputed only when the index changes.
        if (index != rangeState.lastIndex) {
            rangeState.lastIndex = index
            // The range moves in steps of 30 items and reaches 100 items before and 130 after the step start
            val windowStart = index / 30 * 30
            // E.g. index 75 gives start 60 and range 0 until 190. Index 250 gives 240 and range
            // 140 until 370.
            rangeState.range.value = maxOf(windowStart - 100, 0) until windowStart + 130
        }
        scrollOffsetState.intValue = scrollOffset
    }
}
