/*
 * Declares a measurable node that reports its validity, exposes its owner and parent, takes change
 * observers, and can be detached, relaid out or invalidated.
 */
package unnamed

interface LayoutNodeScope : MeasurableNode {
    fun isValid(): Boolean
    fun observeChanges(block: Function1<in @ParameterName(name = "scope") LayoutNodeScope, Unit>)

    fun getCoordinator(): androidx.compose.ui.node.c
    fun detach()
    fun getOwner(): LayoutOwnerState
    fun getParent(): LayoutNodeScope?
    fun requestLayout()
    fun invalidate()
}
