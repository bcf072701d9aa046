package unnamed

/**
 * Stores each hovered [PointerHoverIconNode] in [target] and skips the subtree of a hovered node
 * whose [PointerHoverIconNode.overridesChildren] is true.
 */
class TraversalFilterCallback(val target: gm4<PointerHoverIconNode>) :
    Transform<PointerHoverIconNode, TraversalAction> {
    /**
     * Each hovered node overwrites target, so the last hovered node visited is the one kept.
     */
    override operator fun invoke(node: PointerHoverIconNode): TraversalAction {
        var traversalAction: TraversalAction = TraversalAction.ContinueTraversal
        if (node.hovered) {
            target.a = node
            // Skipping the subtree stops hovered descendants from replacing this node in target.
            traversalAction = if (node.overridesChildren) {
                TraversalAction.SkipSubtreeAndContinueTraversal
            } else {
                TraversalAction.ContinueTraversal
            }
        }
        return traversalAction
    }
}
