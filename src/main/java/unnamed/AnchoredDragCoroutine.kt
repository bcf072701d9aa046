package unnamed

class AnchoredDragCoroutine(
    val state: AnchoredDragState<Any>,
    val initialValue: Any?,
    val block: suspend AnchoredDragReceiver.(AnchorPositions<Any>, Any?) -> Unit
) : suspend () -> Unit {

    /**
     * The pending value is stored first, so the first snapshot read by AnchoredDragSnapshotLambda
     * already contains initialValue and not a stale value.
     */
    override suspend fun invoke() {
        state.updatePendingValue(initialValue)

        // The snapshot lambda produces the anchors and pending value, and the collector passes
        // each such pair to block with the state's offsetUpdater as receiver.
        restartOnInputChange(
            AnchoredDragSnapshotLambda(state),
            AnchoredDragCollector(block, state)
        )
    }

}
