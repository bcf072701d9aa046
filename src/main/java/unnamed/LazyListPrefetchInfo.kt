/*
 * Adapts a LazyListState to LazyPrefetchInfo: the prefetch range is the visible items widened by
 * prefetchCount on each side, clamped to list bounds.
 */
package unnamed

class LazyListPrefetchInfo(
    val state: LazyListState,
    val prefetchCount: Int,
) : LazyPrefetchInfo {

    override fun cancelPrefetch() {
        state.remeasurement?.remeasure()
    }

    override fun hasItems(): Boolean {
        return state.layoutInfo.visibleItemsInfo.isNotEmpty()
    }

    override fun getFirstPrefetchIndex(): Int {
        return (state.firstVisibleItemIndex - prefetchCount).coerceAtLeast(0)
    }

    override fun getLastPrefetchIndex(): Int {
        // Needs a non-empty visible list, since last() throws otherwise; see hasItems.
        return (state.layoutInfo.visibleItemsInfo.last().index + prefetchCount)
            .coerceAtMost(getItemCount() - 1)
    }

    override fun getItemCount(): Int {
        return state.layoutInfo.totalItemsCount
    }
}
