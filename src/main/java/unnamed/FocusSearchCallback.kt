/*
 * Runs for each candidate destination during a directional focus search. It rejects the node the
 * search started from. It then walks the modifier chains of the destination's layout-node
 * ancestors, expanding delegating nodes, until it finds a FocusTargetNode ancestor. Next it opens
 * a focus transaction and maps the focus result for the direction to either a focus request or a
 * flag set on the shared holder. The returned Boolean is the request result in the first case and
 * true otherwise.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusTargetNode

class FocusSearchCallback(
    val node: FocusTargetNode,
    val outer: FocusSearchHost,
    val focusDirection: Int,
    val holder: BooleanHolder
) : (FocusTargetNode) -> Boolean {
    override fun invoke(destination: FocusTargetNode): Boolean {
        // The node where the search started is never accepted as a destination.
        if (destination == node) return false

        // The walk starts at self.e rather than self, so the destination's own node is not counted
        // as its own ancestor.
        val self = destination.a_4
        check(self.m) { "visitAncestors called on an unattached node" }

        // Walk up from the destination looking for the nearest focus target ancestor.
        var chain: Modifier.c? = self.e
        var layoutNode: androidx.compose.ui.node.e? = NodeUtils.requireLayoutNode(destination)
        var found: Modifier.c? = null
        search@ while (layoutNode != null) {
            // Bit 0x400 is checked on the layout node's V.e.d first, and chains without it are
            // skipped whole.
            if (layoutNode.V.e.d and 0x400 != 0) {
                while (chain != null) {
                    if (chain.c_3 and 0x400 != 0) {
                        found = chain
                        var branch: NodeVector<Modifier.c>? = null
                        while (found != null) {
                            // Finding the first FocusTargetNode ends the whole search with found
                            // still set. This is the only exit that leaves found non-null.
                            if (found is FocusTargetNode) {
                                break@search
                            }
                            // A delegating node is expanded into those of its delegates that carry
                            // the bit, following the f links from delegate to delegate.
                            if (found.c_3 and 0x400 != 0 && found is DelegatingModifierNode) {
                                var delegate = found.delegate
                                var count = 0
                                while (delegate != null) {
                                    if (delegate.c_3 and 0x400 != 0) {
                                        count++
                                        // A single matching delegate is followed directly; more
                                        // than one are pushed onto the stack.
                                        if (count == 1) {
                                            found = delegate
                                        } else {
                                            if (branch == null) {
                                                branch = NodeVector(
                                                    arrayOfNulls<Modifier.c>(
                                                        16
                                                    )
                                                )
                                            }
                                            if (found != null) {
                                                branch.add(found)
                                                found = null
                                            }
                                            branch.add(delegate)
                                        }
                                    }
                                    delegate = delegate.f
                                }
                                // With exactly one match, found already points at that delegate,
                                // so the loop examines it again instead of popping.
                                if (count == 1) {
                                    continue
                                }
                            }

                            // Otherwise the next pending node is taken from the stack; null ends
                            // the inner loop for this chain entry.
                            found = NodeUtils.popOrNull(branch)
                        }
                    }
                    chain = chain.e
                }
            }
            // The search continues with the layout node returned by x(), starting from its V.d
            // chain; null ends the outer loop.
            layoutNode = layoutNode.x()
            chain = layoutNode?.V?.d
        }

        // Here found is null only when no FocusTargetNode ancestor was found above the
        // destination.
        if (found == null) {
            error("Focus search landed at the root.")
        }

        val focusOwner = outer.transactions
        try {
            // Any ongoing transaction is cancelled before this one marks itself active. The
            // finally block always closes it, even if requesting focus throws.
            if (focusOwner.ongoing) {
                focusOwner.cancelOngoing()
            }
            focusOwner.ongoing = true
            var result = true
            // Only ordinal 0 requests focus on the destination. Ordinals 1 and 3 set holder.value,
            // 2 does nothing, and all except 0 return true.
            when (ComposeSupport.focusResultFor(destination, focusDirection).ordinal) {
                0 -> result = ComposeSupport.tryRequestFocus(destination)
                1 -> holder.value = true
                2 -> {}
                3 -> holder.value = true
                else -> throw NoWhenBranchMatchedException()
            }
            return result
        } finally {
            focusOwner.finish()
        }
    }
}
