/*
 * Extends NodeBase with one hook that takes a node of type o.
 */
package unnamed

import androidx.compose.ui.node.o

internal interface NodeApplier : NodeBase {
    fun applyNode(layoutNode: o)
}
