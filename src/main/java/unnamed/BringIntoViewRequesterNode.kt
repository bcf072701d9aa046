/*
 * Modifier node that keeps itself in its requester's modifiers collection while attached, but only
 * when that requester is a BringIntoViewRequesterImpl.
 */
package unnamed

internal class BringIntoViewRequesterNode(
    var requester: BringIntoViewRequester
) : Modifier.Node() {

    override fun onAttach() {
        with(requester) {
            if (this is BringIntoViewRequesterImpl) {
                // Removing before adding keeps a node that is still registered from being added a
                // second time.
                modifiers.remove(this@BringIntoViewRequesterNode)
            }
        }

        with(requester) {
            if (this is BringIntoViewRequesterImpl) {
                modifiers.add(this@BringIntoViewRequesterNode)
            }
        }
    }

    /**
     * Detach removes the node from whichever requester is assigned at that moment.
     */
    override fun onDetach() {
        with(requester) {
            if (this is BringIntoViewRequesterImpl) {
                this.modifiers.remove(this@BringIntoViewRequesterNode)
            }
        }
    }
}
