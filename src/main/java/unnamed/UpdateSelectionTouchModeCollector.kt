/*
 * Watches every pointer event in the initial pass and reports whether it came from touch.
 */
package unnamed

class UpdateSelectionTouchModeCollector(
    val onTouchModeChanged: (Boolean) -> Unit
) {

    suspend fun invoke(pointerScope: PointerEventAwaiter) {
        // The loop has no exit condition and ends only when awaitEvent throws.
        while (true) {
            val awaitPointerEvent: PointerEventData = pointerScope.awaitEvent(PointerPass.Initial)
            // Reports true for touch input and false for any non-touch pointer.
            onTouchModeChanged(PointerEvents.isNonTouchEvent(awaitPointerEvent).not())
        }
    }
}
