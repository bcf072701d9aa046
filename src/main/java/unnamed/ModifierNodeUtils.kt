/*
 * Helpers for walking Compose modifier nodes: they reach a node's layout node, owner and
 * coordinator, push child entries onto a stack, and search delegate chains. getNodeCoordinator
 * reads node.d0().h and throws when it is absent.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.Owner

object ModifierNodeUtils {
    /**
     * Walks the children from the last index down to 0 and pushes each child's V.e onto result.
     * With zero children nothing is pushed.
     */
    fun collectNodes(result: jm3, node: Modifier.Node) {
        val children = getNodeCoordinator(node).A()
        var index = children.c
        if (index > 0) {
            index--
            val content = children.a
            do {
                result.b((content[index] as LayoutNode).V.e)
            } while (--index >= 0)
        }
    }

    fun popLast(stack: jm3?): Modifier.Node? {
        // Removes and returns entry c - 1, or returns null when stack is null or j() is true.
        return if (stack != null && !stack.j()) stack.m(stack.c - 1) as Modifier.Node else null
    }

    // Searches the node and, for delegating nodes, its delegate chain for the first layout node.
    fun findLayoutModifierNode(node: Modifier.Node): h03? {
        if ((node.c_3 and 2) != 0) {
            if (node is h03) {
                return node
            }
            if (node is cb1) {
                var delegate: Modifier.Node? = node.o
                while (delegate != null) {
                    if (delegate is h03) {
                        return delegate
                    }
                    // A nested delegating node is entered only when its own c_3 has bit 2 set.
                    // Otherwise the search moves on through f.
                    if (delegate is cb1 && (delegate.c_3 and 2) != 0) {
                        delegate = delegate.o
                        continue
                    }
                    delegate = delegate.f
                }
            }
        }
        return null
    }

    fun requireCoordinator(node: ya1, kind: Int): NodeCoordinator {
        var coordinator = node.d0().h!!
        // If i1() is this very node and cr3.h(kind) holds, the next coordinator j is used instead.
        // Both !! throw when null.
        if (coordinator.i1() === node && cr3.h(kind)) {
            coordinator = coordinator.j!!
        }
        return coordinator
    }

    fun getNodeCoordinator(node: ya1): LayoutNode {
        val coordinator = node.d0().h
            ?: throw IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?")
        return coordinator.i
    }

    fun requireOwner(node: ya1): Owner {
        return getNodeCoordinator(node).i
            ?: throw IllegalStateException("This node does not have an owner.")
    }
}
