/*
 * Walks Compose layout nodes. Two functions scan a node's modifier chain for i85 nodes and one
 * climbs parent nodes. Both scans start at node.V.e, follow f, and stop once a head's d lacks bit
 * 8. Each head whose c_3 has bit 8 is searched depth-first, and cb1 nodes are replaced by their
 * bit-8 delegates. A jm3 stack is used only when a node has two or more such delegates.
 * getFocusState requires a match and wraps its d0() in m85, whereas findNearestFocusNode returns
 * null.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.e

object NodeChainUtils {
    /**
     * Builds an [m85] from the first [i85] found in the node chain of [node]
     * (kind bit 8), expanding delegating nodes along the way.
     */
    fun getFocusState(node: e, trackFocusState: Boolean): m85 {
        // If first.d lacks bit 8 the scan is skipped entirely and found stays null.
        val first: Modifier.c = node.V.e
        var head: Modifier.c? = first
        var found: Modifier.c? = null
        if ((first.d and 8) != 0) {
            outer@ while (head != null) {
                if ((head.c_3 and 8) != 0) {
                    var current: Modifier.c? = head
                    // Created lazily with room for 16, only when a cb1 has more than one delegate
                    // with bit 8.
                    var stack: jm3<Modifier.c>? = null
                    while (current != null) {
                        if (current is i85) {
                            found = current
                            break@outer
                        }
                        // A matching cb1 is not itself a result; its bit-8 delegates are visited
                        // in its place.
                        if ((current.c_3 and 8) != 0 && current is cb1) {
                            var delegate: Modifier.c? = current.o
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.c_3 and 8) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = jm3<Modifier.c>(arrayOfNulls(16))
                                        }
                                        if (current != null) {
                                            stack.b(current)
                                            current = null
                                        }
                                        stack.b(delegate)
                                    }
                                }
                                delegate = delegate.f
                            }
                            // A single matching delegate is visited directly
                            if (count == 1) {
                                continue
                            }
                        }
                        // Reached after a node that is neither a match nor expanded, or after zero
                        // or several matching delegates; the next candidate comes from the stack,
                        // and a null result ends this head.
                        current = za1.b(stack)
                    }
                }
                // Checked after the head's own search, so the scan ends at this head when its d
                // lacks bit 8, even if more nodes follow.
                if ((head.d and 8) == 0) {
                    break
                }
                head = head.f
            }
        }
        // found!! throws NullPointerException when no i85 exists in the scanned part of the chain;
        // node.u() must also be non-null.
        val semanticsNode = (found!! as i85).d0()
        val config = node.u()!!
        return m85(semanticsNode, trackFocusState, node, config)
    }

    /**
     * Starts at the parent, not at node itself, and climbs through x() until match accepts a node
     * or there is no parent left.
     */
    fun findAncestor(node: e, match: (e) -> Boolean): e? {
        var ancestor = node.x()
        while (ancestor != null) {
            if (match(ancestor)) return ancestor
            ancestor = ancestor.x()
        }
        return null
    }

    /**
     * Returns the first [i85] in the node chain of [node] (kind bit 8) whose `i1()` is true,
     * or null if there is none.
     */
    fun findNearestFocusNode(node: e): i85? {
        val first: Modifier.c = node.V.e
        var head: Modifier.c? = first
        var found: Modifier.c? = null
        if ((first.d and 8) != 0) {
            outer@ while (head != null) {
                if ((head.c_3 and 8) != 0) {
                    var current: Modifier.c? = head
                    var stack: jm3<Modifier.c>? = null
                    while (current != null) {
                        if (current is i85) {
                            // Unlike in getFocusState, an i85 whose i1() is false is skipped, and
                            // as an i85 it is never expanded through its delegates.
                            if (current.i1()) {
                                found = current
                                break@outer
                            }
                        } else if ((current.c_3 and 8) != 0 && current is cb1) {
                            var delegate: Modifier.c? = current.o
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.c_3 and 8) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = jm3<Modifier.c>(arrayOfNulls(16))
                                        }
                                        if (current != null) {
                                            stack.b(current)
                                            current = null
                                        }
                                        stack.b(delegate)
                                    }
                                }
                                delegate = delegate.f
                            }
                            // A single matching delegate is visited directly
                            if (count == 1) {
                                continue
                            }
                        }
                        current = za1.b(stack)
                    }
                }
                if ((head.d and 8) == 0) {
                    break
                }
                head = head.f
            }
        }
        // Null when no i85 with i1() true is reached or first.d lacks bit 8.
        return found as i85?
    }
}
