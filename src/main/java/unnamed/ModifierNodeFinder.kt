/*
 * Finds the first SelectionHandleHolder in a layout node's modifier chain and wraps the node it
 * creates in a SelectionHandleModifier. The search moves from the head node along child links and
 * only examines nodes whose kind set has mask 8. Inside a delegating node it descends into the
 * matching delegates and uses a stack once more than one of them matches. If no holder is found,
 * the non-null assertion throws.
 */
package unnamed

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode

class ModifierNodeFinder(val node: LayoutNode) {
    fun createHandleModifier(): SelectionHandleModifier {
        val owner = this.node
        val head = owner.nodes.head
        var found: Modifier.Node? = null
        // Walk the node chain (and delegates) for the first holder node of kind mask 8.
        if (head.aggregateChildKindSet and 8 != 0) {
            var candidate: Modifier.Node? = head
            search@ while (candidate != null) {
                if (candidate.kindSet and 8 != 0) {
                    var current: Modifier.Node? = candidate
                    var stack: MutableVector<Modifier.Node>? = null
                    while (current != null) {
                        if (current is SelectionHandleHolder) {
                            found = current
                            break@search
                        }
                        if (current.kindSet and 8 != 0 && current is DelegatingNode) {
                            var delegate = current.delegate
                            // Example: if the delegates are A (bit set), B (clear) and C (set),
                            // then A makes count 1 and current becomes A; C makes count 2, so A
                            // and C are pushed and current becomes null; the pop then yields C and
                            // leaves A for later.
                            var count = 0
                            while (delegate != null) {
                                if (delegate.kindSet and 8 != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableVector<Modifier.Node>(16)
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            // With exactly one matching delegate, continue visits it directly
                            // without touching the stack.
                            if (count == 1) {
                                continue
                            }
                        }
                        current = stack.pop()
                    }
                }
                // The aggregate set covers this node and every node after it, so a clear bit means
                // no later node can match.
                if (candidate.aggregateChildKindSet and 8 == 0) {
                    break
                }
                candidate = candidate.child
            }
        }
        val c1 = found!! as SelectionHandleHolder

        return SelectionHandleModifier(c1.createNode(), false, owner, EmptyHandle())
    }
}
