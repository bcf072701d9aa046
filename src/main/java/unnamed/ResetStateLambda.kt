/*
 * Runs the same reset on a ResetViewModel: it nulls the focused node, invalidates the
 * coordinator's layout and draw, clears all focus, and always returns true.
 */
package unnamed

class ResetStateLambda(
    val viewModel: ResetViewModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        val viewModel = this.viewModel
        viewModel.focusedNode.value = null
        ModifierNodeUtils.getNodeCoordinator(viewModel).invalidateLayout()
        ModifierNodeUtils.getNodeCoordinator(viewModel).invalidateDraw()
        FocusHelper.clearAll(viewModel)

        return true
    }
}
