/*
 * Passes layout coordinates first to the node's own callback and then to a parent callback read
 * under CallbackKeys.PARENT; nothing is called while the node is detached.
 */
package unnamed

class ContentCallbackLambda(val node: CallbackNode) :
    Lambda2(1), Transform<LayoutCoord, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: LayoutCoord) {
        if (node.isAttached) {
            node.callback.invoke(it)
            // Attachment is checked again because the node's callback has already run; the parent
            // is read only if the node is still attached.
            val parentCallback = if (node.isAttached) {
                node.read(CallbackKeys.PARENT) as Transform<LayoutCoord, Unit>?
            } else {
                null
            }
            parentCallback?.invoke(it)
        }
    }
}
