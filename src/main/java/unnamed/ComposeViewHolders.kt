package unnamed

import android.view.View

object ComposeViewHolders {
    /**
     * Builds a lazy holder that resolves viewId through the default view finder.
     */
    @JvmStatic
    fun createViewHolder(
        viewId: Int,
        view: View,
    ): LazyValue2<View> = LazyValue2(ViewByIdFinder(viewId, DefaultViewFinder.instance))
}
