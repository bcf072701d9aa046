package unnamed

import androidx.compose.ui.Modifier

/**
 * Modifier element that creates a [Modifier.Node] and updates an existing one.
 */
public abstract class ModifierNodeElement<N : Modifier.Node> : Modifier.Element {
    /**
     * Creates the node for this element.
     */
    public abstract fun getNode(): N

    /**
     * Updates [node] from this element.
     */
    public abstract fun update(node: N)

    /**
     * Every subclass must supply hashCode and keep it consistent with equals.
     */
    public abstract override fun hashCode(): Int
}
