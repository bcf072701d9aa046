/*
 * Modifier node that ignores any incoming parent data and gives back the node itself.
 */
package unnamed

import androidx.compose.ui.Modifier

class PassThroughModifierNode : Modifier.Node(), ModifyParentDataNode {
    override fun Density.modifyParentData(parentData: Any?): Any? = this@PassThroughModifierNode
}
