/*
 * Starts two undispatched child coroutines in the given scope that share one pointer scope and
 * drag state: a press detector, then a drag detector.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DetectDownAndDragCoroutine(
    private val observer: PointerScope,
    private val gestureScope: DragState
) {
    fun invoke(scope: CoroutineScope): Job {
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            DetectPressCoroutine(observer, gestureScope).invokeSuspend()
        }
        // Only the drag job is returned, so cancelling it leaves the press job running until the
        // scope itself is cancelled.
        return scope.launch(start = CoroutineStart.UNDISPATCHED) {
            DetectDragCoroutine(observer, gestureScope).invokeSuspend()
        }
    }
}
