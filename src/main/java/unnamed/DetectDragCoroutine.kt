/*
 * Wraps the shared DragState in start, move, cancel and end handlers, feeds them to a
 * DragGestureDetector, and runs it for every gesture.
 */
package unnamed

class DetectDragCoroutine(
    private val observer: PointerScope,
    private val gestureScope: DragState
) {
    suspend fun invokeSuspend() {
        val dragState = gestureScope
        val onStart = DragStartHandler(dragState)
        val onEnd = DragEndHandler(dragState)
        val onCancel = DragCancelHandler(dragState)
        val onDrag = DragMoveHandler(dragState)
        val defaults = DragGestureDefaults.instance
        // Arguments go in start, drag, cancel, end order, and the last one is null.
        val detector = DragGestureDetector(onStart, onDrag, onCancel, onEnd, null)
        awaitEachGesture(observer, detector)
    }
}
