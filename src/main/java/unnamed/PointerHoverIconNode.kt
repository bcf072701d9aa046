package unnamed

import androidx.compose.ui.Modifier

class PointerHoverIconNode(
    var icon: PointerIcon?,
    var overridesChildren: Boolean
) : Modifier.c(), ValueSupplier,
    TouchEventHandler,
    ds0 {

    var hovered = false
    val inspectorName: String = "androidx.compose.ui.input.pointer.PointerHoverIcon"

    /**
     * Applies the pointer icon unless a hovered descendant is found.
     * When [overridesChildren] is set, descendants are not checked.
     */
    fun traverseHoverChildren() {
        // Stays true unless a hovered descendant is found.
        val cancelTraverse = BooleanHolder()
        cancelTraverse.element = true
        if (!overridesChildren) {
            traverseDescendants {
                if (it.hovered) {
                    // A hovered descendant keeps its own icon.
                    cancelTraverse.element = false
                    // Stops at the first hovered descendant; later ones are not visited.
                    TraversalResult.CancelTraversal
                } else {
                    TraversalResult.ContinueTraversal
                }
            }
        }

        // Reached with true when overridesChildren is set or no descendant is hovered.
        if (cancelTraverse.element) {
            applyPointerIcon()
        }
    }

    override fun getValue(): Any? {
        return inspectorName
    }

    /**
     * Intentionally empty; resetting keeps hover state and icon.
     */
    override fun reset() {}

    override fun onTouchEvent(
        event: PointerEventState,
        pass: PointerEventPass,
        bounds: Long
    ) {
        // Events of any other pass are ignored.
        if (pass === PointerEventPass.Main) {
            if (PointerEventType.matches(event.eventType, 4)) {
                hovered = true
                traverseHoverChildren()
            } else if (PointerEventType.matches(event.eventType, 5)) {
                hovered = false
                revertPointerIcon()
            }
        }
    }

    override fun s1() {
        // Clear the hover state and revert the icon.
        hovered = false
        revertPointerIcon()
    }

    /**
     * Submits the icon of the node found among the ancestors, or else this node's icon,
     * to the [PointerIconService], if one is provided.
     */
    fun applyPointerIcon() {
        val lastPointerHoverIconModifierNode = ObjectHolder<PointerHoverIconNode>()
        // Returning true every time walks the whole chain, so the holder ends with the last
        // hovered ancestor visited that overrides children.
        traverseAncestors {
            if (it.overridesChildren && it.hovered) {
                lastPointerHoverIconModifierNode.element = it
            }
            true
        }

        // Falls back to this node's icon when no such ancestor was found or its icon is null.
        val service = lastPointerHoverIconModifierNode.element?.icon
            ?: icon
        (currentLocalValue(PointerIconServiceAmbient) as PointerIconService?)
            ?.setIcon(service)
    }

    /**
     * Revert the current pointer icon.
     *
     * A [PointerIconService] should be provided to update the icon.
     */
    fun revertPointerIcon() {
        // Try to find an ancestor node as candidate to submit its pointer icon which can
        // override children's icon.
        val capturedParent = ObjectHolder<PointerHoverIconNode>()

        traverseAncestors {
            // The first hovered ancestor is taken. After that, only hovered ancestors with
            // overridesChildren replace it, so the last such one wins.
            if (capturedParent.element == null) {
                if (it.hovered) capturedParent.element = it
            } else {
                if (it.overridesChildren && it.hovered) {
                    capturedParent.element = it
                }
            }
            // Always true, so every ancestor is checked.
            true
        }

        val parentNode = capturedParent.element
        if (parentNode != null) {
            // Let the found ancestor apply its icon.
            parentNode.applyPointerIcon()
        } else {
            // No hovered ancestor: clear the icon in the Pointer Icon Service.
            val pointerIconService = currentLocalValue(PointerIconServiceAmbient) as PointerIconService?
            pointerIconService?.setIcon(null)
        }
    }
}
