/*
 * Searches a focus target's subtree of modifier nodes for focus targets, and reports a target's
 * geometry and attachment. Both searches walk the tree the same way. They keep a stack of branches
 * taken from layout-node children, skip branches whose aggregate kind set lacks the focus bit, and
 * unfold delegating nodes into their focus-kind delegates. findFirstFocusTarget chooses by
 * focus-state ordinal and recurses into each target it finds. findFocusableChild returns the first
 * attached target in an accepted state, without recursion.
 */
package unnamed

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.node.DelegatingNode

// 0x400 is the node kind bit of focus target nodes; the branches below match on focus state ordinals.
fun findFirstFocusTarget(focusTargetNode: FocusTargetNode): FocusTargetNode? {
    // Ordinals 0 and 2 return the node itself, and 3 returns null. Only ordinal 1 searches below
    // the node, where the result is the first descendant target whose own recursive lookup is
    // non-null.
    return when (focusTargetNode.focusState.ordinal) {
        0, 2 -> focusTargetNode
        1 -> {
            val root = focusTargetNode.node
            // A detached node throws IllegalStateException here, whereas findFocusableChild
            // returns null for the same case.
            check(root.isAttached) { "visitChildren called on an unattached node" }
            val branches = MutableVector<Modifier.Node>(16)
            val firstChild = root.child
            if (firstChild == null) {
                // A node without modifier children starts from the children of its layout node
                // instead.
                branches.addLayoutNodeChildren(root)
            } else {
                branches.add(firstChild)
            }
            while (branches.isNotEmpty()) {
                // Taking from the end makes branches a stack, so the walk is depth-first.
                val branch = branches.removeAt(branches.size - 1)
                // A branch with no focus-kind node anywhere in its chain is not examined, but its
                // layout-node children are still queued.
                if ((branch.aggregateChildKindSet and 0x400) == 0) {
                    branches.addLayoutNodeChildren(branch)
                    continue
                }
                var current: Modifier.Node? = branch
                // Walks down the chain to the first focus-kind node. The break after it means
                // nodes further down the same chain are not visited.
                while (current != null) {
                    if ((current.kindSet and 0x400) != 0) {
                        var stack: MutableVector<Modifier.Node>? = null
                        var candidate: Modifier.Node? = current
                        while (candidate != null) {
                            if (candidate is FocusTargetNode) {
                                // Recursing applies the ordinal rules to the found target, so a
                                // target with ordinal 3 yields null and the search moves on.
                                val found = findFirstFocusTarget(candidate)
                                if (found != null) {
                                    return found
                                }
                            } else if ((candidate.kindSet and 0x400) != 0 && candidate is DelegatingNode) {
                                var delegate = candidate.delegate
                                var count = 0
                                // With exactly one focus-kind delegate, candidate becomes that
                                // delegate and the loop reruns on it. With two, say A then B, A is
                                // pushed and then B, and B is popped first.
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = MutableVector(16)
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate)
                                                candidate = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // When a candidate yields nothing, the next pending delegate is
                            // popped.
                            candidate = stack.pop()
                        }
                        break
                    }
                    current = current.child
                }
            }
            null
        }
        3 -> null
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Gives the bounding box of the target's layout in root coordinates, not clipped (false). A target
 * without a coordinator gets Rect.Zero.
 */
fun getFocusRect(focusTargetNode: FocusTargetNode): Rect {
    return focusTargetNode.coordinator?.let { it.findRootCoordinates().localBoundingBoxOf(it, false) } ?: Rect.Zero
}

fun findFocusableChild(focusTargetNode: FocusTargetNode): FocusTargetNode? {
    val root = focusTargetNode.node
    // A detached root returns null here, so the check below never throws.
    if (!root.isAttached) {
        return null
    }
    check(root.isAttached) { "visitChildren called on an unattached node" }
    val branches = MutableVector<Modifier.Node>(16)
    val firstChild = root.child
    if (firstChild == null) {
        branches.addLayoutNodeChildren(root)
    } else {
        branches.add(firstChild)
    }
    while (branches.isNotEmpty()) {
        val branch = branches.removeAt(branches.size - 1)
        if ((branch.aggregateChildKindSet and 0x400) == 0) {
            branches.addLayoutNodeChildren(branch)
            continue
        }
        var current: Modifier.Node? = branch
        while (current != null) {
            if ((current.kindSet and 0x400) != 0) {
                var stack: MutableVector<Modifier.Node>? = null
                var candidate: Modifier.Node? = current
                while (candidate != null) {
                    if (candidate is FocusTargetNode) {
                        // Only attached targets with ordinal 0, 1 or 2 are returned. Any other
                        // target is passed over without looking below it.
                        if (candidate.node.isAttached) {
                            val ordinal = candidate.focusState.ordinal
                            if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                                return candidate
                            }
                        }
                    } else if ((candidate.kindSet and 0x400) != 0 && candidate is DelegatingNode) {
                        var delegate = candidate.delegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kindSet and 0x400) != 0) {
                                count++
                                if (count == 1) {
                                    candidate = delegate
                                } else {
                                    if (stack == null) {
                                        stack = MutableVector(16)
                                    }
                                    if (candidate != null) {
                                        stack.add(candidate)
                                        candidate = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    candidate = stack.pop()
                }
                break
            }
            current = current.child
        }
    }
    return null
}

/**
 * True only when the coordinator and its layout node exist and both J() and I() return true. A
 * missing coordinator gives false.
 */
fun isLayoutAttached(focusTargetNode: FocusTargetNode): Boolean {
    return focusTargetNode.coordinator?.layoutNode?.J() == true &&
        focusTargetNode.coordinator?.layoutNode?.I() == true
}
