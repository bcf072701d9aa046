/*
 * View contract that adds loading, retry and empty states to BaseView.
 */
package unnamed

interface ScreenView : BaseView {

    fun showLoading()

    fun hideLoading()

    fun showRetry()

    fun showEmpty()
}
