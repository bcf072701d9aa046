/*
 * Wraps a suspending block as a collector; each snapshot it receives is split into anchors and
 * pending value, and the block runs with the state's offsetUpdater as its receiver.
 */
package unnamed

class AnchoredDragCollector(

        val block: suspend AnchoredDragReceiver.(AnchorPositions<Any>, Any?) -> Unit,
        val state: AnchoredDragState<Any>

) : suspend (DragSnapshot<AnchorPositions<Any>, Any?>) -> Unit {

    override suspend fun invoke(value: DragSnapshot<AnchorPositions<Any>, Any?>) {
        block(state.offsetUpdater, value.first, value.second)
    }

}
