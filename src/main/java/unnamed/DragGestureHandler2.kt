/*
 * Selection observer that lets a drag begin or continue only while stateProvider returns attached
 * coordinates and MapCacheKt.hasEntry holds for draggable and startOffset. onStart resets
 * draggable before that check, and onDragDone cancels it.
 */
package unnamed

class DragGestureHandler2(
    private val startOffset: Long,
    private val draggable: PointerInputSession,
    private val stateProvider: Function0<LayoutCoordinates?>
) : SelectionObserver {
    override fun onStart(timestamp: Long, factory: TextLayoutFactory): Boolean {
        val value: LayoutCoordinates? = stateProvider()
        // Missing coordinates refuse a start here, but onDrag reports true for them.
        if (value == null) {
            return false
        }
        return if (value.isAttached) {
            draggable.reset()
            MapCacheKt.hasEntry(draggable, startOffset)
        } else {
            false
        }
    }

    override fun onDrag(timestamp: Long, factory: TextLayoutFactory): Boolean {
        val value: LayoutCoordinates? = stateProvider()
        if (value == null) {
            return true
        }
        // Detached coordinates or a failed hasEntry check end the drag with false.
        return if (value.isAttached) {
            if (!MapCacheKt.hasEntry(draggable, startOffset)) {
                return false
            }
            draggable.isDragging()
            true
        } else {
            false
        }
    }

    override fun onDragDone() {
        draggable.cancel()
    }
}
