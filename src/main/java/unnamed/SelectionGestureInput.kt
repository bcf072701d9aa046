package unnamed

/**
 * Handle text selection gestures.
 */
class SelectionGestureInput(
    private val selectionRegistrar: SelectionRegistrar,
    private val layoutState: TextLayoutState
) {
    public suspend fun run(pointerScope: PointerScope) {
        // Built once per run and shared by every gesture.
        val viewConfig = ViewConfigurationHolder(pointerScope.viewConfiguration)
        pointerScope.awaitEachGesture {
            val isDown = awaitPointerEventState()
            // Button mask 0x21 must be set for a selection drag
            if (isDown.isSelectionEvent() && (isDown.buttons and 0x21) != 0) {
                // Abort this gesture if any pointer change is already consumed.
                if (isDown.pointers.any { it.isConsumed }) {
                    // This ends only the current gesture. awaitEachGesture then waits for the next
                    // one.
                    return@awaitEachGesture
                }

                handleSelectionDrag(
                    selectionRegistrar = selectionRegistrar,
                    viewConfig = viewConfig,
                    initialEvent = isDown
                )
            } else if (!isDown.isSelectionEvent()) {
                // Non-selection events go to the outside handler. Selection events without the
                // mask bits are ignored.
                handleSelectionDragOutside(layoutState, isDown)
            }
        }
    }
}
