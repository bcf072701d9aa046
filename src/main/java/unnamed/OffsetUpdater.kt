/*
 * Writes an offset and a velocity straight into the drag state, with no clamping or anchor checks.
 */
package unnamed

class OffsetUpdater<T : Any>(
    private val state: AnchoredDragState<T>,
) : nb {
    override fun a(offset: Float, velocity: Float) {
        state.offsetState.k(offset)
        state.lastVelocityState.k(velocity)
    }
}
