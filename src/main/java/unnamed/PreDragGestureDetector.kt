/*
 * Wraps a LongPressTextDragObserver and reports down and up for the first pointer of a gesture.
 * Movement in between is passed over without any callback.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal class PreDragGestureDetector(
    private val observer: LongPressTextDragObserver
) {
    // Reports the first down, then waits until that pointer is no longer pressed.
    suspend fun AwaitPointerEventScope.detect() {
        val down = awaitFirstDown()
        observer.onDown()
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            // The loop ends once an event no longer lists the first pointer as pressed, whether it
            // was lifted or dropped from the changes. Other pointers do not keep the loop going,
            // and no change is consumed, so other detectors still see them.
            val change = event.changes.find { it.id == down.id && it.pressed }
            if (change == null) break
        }
        observer.onUp()
    }
}
