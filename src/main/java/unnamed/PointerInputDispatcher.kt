package unnamed

import androidx.compose.ui.node.LayoutNode

/**
 * Dispatches pointer input events to the hit-tested nodes below a [LayoutNode].
 */
class PointerInputDispatcher(val layoutNode: LayoutNode) {
    // A reusable list of hit test results in order to minimize allocations.
    val hitResult = HitTestResult()

    // The bookkeeping for which nodes are hit by which pointer ids.
    val hitPathTracker = HitPathTracker(layoutNode.nodes.innerCoordinator)

    // Turns raw pointer events into pointer input changes.
    val eventProcessor = PointerInputChangeEventProducer()

    // Set while an event is being dispatched, so nested calls are ignored.
    var dispatching = false

    /**
     * Returns a bit set: 1 if the changes were dispatched to something, 2 if a consumed change
     * moved the pointer.
     */
    fun processEvent(
        pointerEvent: PointerInputEvent,
        internalPointerEvent: PositionCalculator,
        isInBounds: Boolean
    ): Int {
        if (dispatching) {
            return 0
        }

        try {
            dispatching = true

            val result = eventProcessor.produce(pointerEvent, internalPointerEvent)
            val changes = result.changes

            // The event is a hover when no pointer is or was pressed.
            var isHover = true
            for (i in 0 until changes.size()) {
                val change = changes.valueAt(i)
                if (change.pressed || change.previousPressed) {
                    isHover = false
                    break
                }
            }

            // Hit test hover pointers and pointers that just went down.
            for (i in 0 until changes.size()) {
                val pointerInputChange = changes.valueAt(i)
                if (isHover || pointerInputChange.changedToDownIgnoreConsumed()) {
                    val isTouchEvent = pointerInputChange.type == PointerType.Touch
                    layoutNode.hitTest(pointerInputChange.position, hitResult, isTouchEvent, true)
                    if (hitResult.isNotEmpty()) {
                        hitPathTracker.addHitPath(pointerInputChange.id, hitResult)
                        hitResult.clear()
                    }
                }
            }

            hitPathTracker.root.c()
            val dispatched = if (hitPathTracker.dispatchChanges(result, isInBounds)) 1 else 0

            var movementConsumed = 0
            for (i in 0 until changes.size()) {
                val change = changes.valueAt(i)
                if (change.positionChangeInternal(true) != Offset.Zero && change.isConsumed) {
                    movementConsumed = 2
                    break
                }
            }

            return dispatched or movementConsumed
        } finally {
            dispatching = false
        }
    }

    /**
     * Clears the cached pointer data and cancels all tracked hit paths, unless an event is
     * being dispatched.
     */
    fun reset() {
        if (!dispatching) {
            eventProcessor.previousPointerInputData.clear()
            val root = hitPathTracker.root
            root.children.forEach { it.dispatchCancel() }
            root.children.clear()
        }
    }
}
