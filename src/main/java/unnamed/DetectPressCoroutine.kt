/*
 * Runs a PreDragGestureDetector over the shared drag state for each pointer gesture.
 */
package unnamed

class DetectPressCoroutine(
    private val observer: PointerScope,
    private val gestureScope: DragState
) {
    suspend fun invokeSuspend() {
        awaitEachGesture(observer, PreDragGestureDetector(gestureScope, null))
    }
}
