/*
 * Walks a LayoutNode tree depth-first and, for each node that passes a state check, calls
 * onPositioned on every modifier node that carries bit 0x100. The modifier chain is followed
 * through f links from V.e. NodeDelegator nodes are expanded into their matching delegates with an
 * on-demand ArrayVector used as a stack. Every node visited gets b0 set to false, and its children
 * are visited whether or not it passed the check.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode

class LayoutNodeUpdater {
    var nodeArray: Array<LayoutNode>? = null
    val pendingNodes = ArrayVector<LayoutNode>(arrayOfNulls(16))

    companion object {
        // Notifies the nodes of kind 0x100 of an idle, attached layout node, then visits its children.
        fun updateNodeRecursive(layoutNode: LayoutNode) {
            val layoutDelegate = layoutNode.W
            // Notification happens only when the layout state is Idle, e, d and c0 are all false,
            // and J() returns true.
            if (layoutDelegate.c == LayoutNode.LayoutState.Idle &&
                !layoutDelegate.e &&
                !layoutDelegate.d &&
                !layoutNode.c0 &&
                layoutNode.J()
            ) {
                val head: Modifier.Node = layoutNode.V.e
                // The head's d bits are checked first, so a chain without 0x100 is skipped without
                // walking it.
                if ((head.d and 0x100) != 0) {
                    var node: Modifier.Node? = head
                    while (node != null) {
                        if ((node.c and 0x100) != 0) {
                            var current: Modifier.Node? = node
                            var stack: ArrayVector<Modifier.Node>? = null
                            while (current != null) {
                                if (current is PositionedNode) {
                                    // 256 is the same bit as 0x100.
                                    current.onPositioned(coordinatorFor(current, 256))
                                } else if ((current.c and 0x100) != 0 && current is NodeDelegator) {
                                    var delegate: Modifier.Node? = current.delegate
                                    var count = 0
                                    // Counts the delegates carrying 0x100. With matches A and C, A
                                    // becomes current at count 1; at C the stack is created, A is
                                    // pushed, current is cleared and C is pushed.
                                    while (delegate != null) {
                                        if ((delegate.c and 0x100) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = ArrayVector(arrayOfNulls<Modifier.Node>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.f
                                    }
                                    // A single matching delegate is walked directly, without using
                                    // the stack.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = popOrNull(stack)
                            }
                        }
                        // Scanning stops at the first node whose d lacks 0x100, because no later
                        // node in the chain carries the bit.
                        if ((node.d and 0x100) == 0) {
                            break
                        }
                        node = node.f
                    }
                }
            }

            // Reset for every node, including those that failed the check.
            layoutNode.b0 = false
            val children = layoutNode.A()
            var index = 0
            val size = children.size
            // Visits indexes 0 to size - 1; a node without children recurses no further.
            while (index <= size - 1) {
                updateNodeRecursive(children.content[index] as LayoutNode)
                index++
            }
        }

    }
}
