package unnamed

import android.view.View

object ComposeViewHolders {
    /**
     * A view of the given parent, looked up by id on first use.
     */
    @JvmStatic
    fun <V : View> createViewHolder(
        viewId: Int,
        view: View,
    ): Lazy<V> = bindView(viewId, view)
}
