/*
 * Reads the anchored drag state's current anchors and pending value and packs them into one
 * DragSnapshot for AnchoredDragCoroutine to use.
 */
package unnamed

class AnchoredDragSnapshotLambda(

    val state: AnchoredDragState<Any>

) : Function0<DragSnapshot<AnchorPositions<Any>, Any?>> {

    /**
     * Both fields are read on every call and nothing is cached, so each call reflects the state at
     * that moment.
     */
    override fun invoke(): DragSnapshot<AnchorPositions<Any>, Any?> = DragSnapshot(
        state.anchors,
        state.pendingValueState.value
    )

}
