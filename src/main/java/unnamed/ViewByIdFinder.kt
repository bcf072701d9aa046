/*
 * Invoking it runs the finder on the receiver with the stored ID; a null result throws, naming the
 * property.
 */
package unnamed

import android.view.View

class ViewByIdFinder(
    private val viewId: Int,
    private val viewFinder: Any.(Int) -> View?
) : (Any, ChainedSource) -> View {
    override fun invoke(thisRef: Any, desc: ChainedSource): View {
        return thisRef.viewFinder(viewId)
            ?: throw IllegalStateException("View ID $viewId for '${desc.name}' not found.")
    }
}
