/*
 * Exposes a page index, an item offset, scroll bounds and suspend scroll commands, with default
 * arithmetic for the position and its maximum.
 */
package unnamed

interface ScrollController {
    val pageIndex: Int
    val itemOffset: Int

    fun getScrollPosition(): Float = (pageIndex * 500 + itemOffset).toFloat()

    val canScrollForward: Boolean

    val scrollBounds: ScrollBounds

    /**
     * Page 2 with offset 30 gives position 1030, and this returns 1130 when forward scrolling is
     * possible.
     */
    val maxScrollPosition: Float
        get() = if (canScrollForward) getScrollPosition() + 100 else getScrollPosition()


    suspend fun scrollToItem(index: Int)
    suspend fun scrollByDelta(delta: Float)
}
