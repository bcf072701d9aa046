/*
 * Cancels whatever ModifierNodeUtils finds for the given node.
 */
package unnamed

object ScopeCancellation {

    @JvmStatic
    fun cancelAll(node: CancellableNode) {
        ModifierNodeUtils.getNodeCoordinator(node).cancel()
    }

}
