/*
 * Tracks one drag for pointerId in two offsets. b stores the start position, d combines each delta
 * into lastOffset through lu3.g, and onCancel and onStop call dragState.h(). Every step after the
 * enabledProvider check runs only when c85.a(dragState, pointerId) is true.
 */
package unnamed

class DragGestureHandler(
    private val pointerId: Long,
    private val dragState: b85,
    private val enabledProvider: d75
) : ew5 {
    /**
     * Both offsets start at lu3.b, and lastOffset goes back to it after each start and after each
     * fold into dragOffset.
     */
    private var dragOffset: Long = lu3.b
    private var lastOffset: Long = lu3.b

    override fun a() {
    }

    override fun b(pxPosition: Long) {
        val coords = enabledProvider.invoke()
        // A null provider result skips the start step but still reaches the c85.a check, while a
        // non-null result whose t() is false ends the call.
        if (coords != null) {
            if (!coords.t()) {
                return
            }
            dragState.b()
            dragOffset = pxPosition
        }
        if (!c85.a(dragState, pointerId)) {
            return
        }
        // lastOffset is reset only when c85.a accepts the pointer.
        lastOffset = lu3.b
    }

    override fun c() {
    }

    override fun d(delta: Long) {
        val coords = enabledProvider.invoke()
        // Unlike b, a null provider result here ends the call.
        if (coords == null || !coords.t()) {
            return
        }
        if (!c85.a(dragState, pointerId)) {
            return
        }
        lastOffset = lu3.g(lastOffset, delta)
        // The candidate position combines the stored start with all the deltas gathered since the
        // last fold.
        val dragPosition = lu3.g(dragOffset, lastOffset)
        // The candidate is kept only when dragState.g() is true; otherwise lastOffset keeps the
        // combined deltas for the next call.
        if (dragState.g()) {
            dragOffset = dragPosition
            lastOffset = lu3.b
        }
    }

    override fun onCancel() {
        if (!c85.a(dragState, pointerId)) {
            return
        }
        dragState.h()
    }

    override fun onStop() {
        if (!c85.a(dragState, pointerId)) {
            return
        }
        dragState.h()
    }
}
