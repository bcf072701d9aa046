/*
 * Callback that clears the owner's focused node, invalidates its coordinator's layout and draw,
 * clears all focus through FocusHelper, and always returns true.
 */
package unnamed

class ResetFocusLambda(
    val owner: FocusOwner
) : () -> Boolean {
    override fun invoke(): Boolean {
        val owner = this.owner
        owner.focusedNode.value = null
        ModifierNodeUtils.getNodeCoordinator(owner).invalidateLayout()
        ModifierNodeUtils.getNodeCoordinator(owner).invalidateDraw()
        FocusHelper.clearAll(owner)

        return true
    }
}
