package unnamed

import androidx.compose.ui.Modifier

/**
 * Both fields start off or null and are changed in place on this node.
 */
class BorderModifierNode : Modifier.Node(), SelfReference {
    var isEnabled: Boolean = false
    var borderStyle: Alignment? = null

    // The node itself serves as the data handed back.
    override fun modify(density: Density, data: Any?): Any? = this
}
