/*
 * Turns each drag delta into a clamped absolute offset, written through OffsetUpdater with zero
 * velocity.
 */
package unnamed

class DragDeltaListener<T : Any>(
    private val state: AnchoredDragState<T>
) : gi1 {

    override fun a(delta: Float) {
        state.offsetUpdater.a(state.clampOffset(delta), 0f)
    }
}
