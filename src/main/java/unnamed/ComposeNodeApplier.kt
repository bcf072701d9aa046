/*
 * Applies tree edits to Compose LayoutNodes. Each insert, move and remove acts on the children of
 * the node that StateStack currently points to.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode

class ComposeNodeApplier(root: Any) : StateStack(root) {

    /**
     * Both the current node and the inserted item must be LayoutNodes, or the cast throws
     * ClassCastException.
     */
    override fun insertItem(accueil: Int, carService: Any?) {
        (current as LayoutNode).insertAt(accueil, carService as LayoutNode)
    }

    override fun moveRange(start: Int, end: Int, count: Int) {
        (current as LayoutNode).move(start, end, count)
    }

    override fun onFinished() {
        (initialValue as LayoutNode).i?.s()
    }

    override fun removeRange(start: Int, end: Int) {
        (current as LayoutNode).removeAt(start, end)
    }

    /**
     * The body is empty, so nodes are attached only through insertItem.
     */
    override fun setItem(i: Int, carService: Any?) {
        // do nothing
    }
}
