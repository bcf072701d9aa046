package unnamed

/** What ThreeDsPresenter shows while the 3DS steps run. */
interface ThreeDsView {
    fun showLoading()
    fun hideLoading()
    fun showError(message: String?)
}
