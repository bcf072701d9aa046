/*
 * Declares a view that shows or clears result items, reports whether it is loading, shows
 * messages, and responds to start, stop and refresh.
 */
package unnamed

interface ResultView {
    fun showItems(items: List<ResultItem>, hasPackages: Boolean)
    fun clearItems()
    fun handleResult(productsList: ArrayList<*>, channelMap: ResultItem): Boolean
    fun onStart()
    fun onStop()
    fun refresh()

    fun isLoading(): Boolean
    fun showMessage(message: String)
}
