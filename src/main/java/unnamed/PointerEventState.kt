/*
 * Captures the button state and an event type for one pointer event, using the attached platform
 * motion event when present and otherwise inferring the type from the pointer changes.
 */
package unnamed

class PointerEventState(
    val pointers: List<PointerChange>,
    event: PointerEventData?
) {
    val buttonState: Int
    var eventType: Int

    init {
        val motionEvent = event?.source?.motionEvent
        // Zero when no motion event is attached.
        buttonState = if (motionEvent != null) motionEvent.buttonState else 0
        event?.source?.motionEvent?.metaState

        val nativeMotionEvent = event?.source?.motionEvent
        if (nativeMotionEvent != null) {
            // Maps the masked action code onto the types used here; any code not listed gives 0.
            eventType = when (nativeMotionEvent.actionMasked) {
                0 -> 1
                1 -> 2
                2 -> 3
                7 -> 3
                9 -> 4
                10 -> 5
                5 -> 1
                6 -> 2
                8 -> 6
                else -> 0
            }
        } else {
            // Without a platform event, derive the type from the pointer changes.
            var i = 3
            // The first pointer that is released or pressed decides, with release checked first
            // for each pointer; if none matches, the type stays 3. Example: [moved, pressed,
            // released] yields 1.
            loop@ for (pointer in pointers) {
                when {
                    isReleased(pointer) -> {
                        i = 2
                        break@loop
                    }
                    isPressed(pointer) -> {
                        i = 1
                        break@loop
                    }
                }
            }
            eventType = i
        }
    }
}
