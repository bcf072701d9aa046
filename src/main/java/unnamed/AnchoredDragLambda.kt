package unnamed

/**
 * Runs the stored block against the drag scope of the given handler.
 */
internal class AnchoredDragLambda(private val receiver: AnchoredDragController.DragHandler, private val block: suspend (DragDeltaListener) -> Unit) {

    // Both arguments are ignored; the block always runs against the receiver's drag scope
    suspend fun create(pointConsumer: PointConsumer, scope: DragAnchors) {
        block(receiver.dragScope)
    }
}
