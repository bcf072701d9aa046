/*
 * Display contract for a checkout screen: details panel, loading indicator, back navigation and
 * price texts.
 */
package unnamed

interface CheckoutView : BaseView {
    fun showDetails(show: Boolean, title: String?, label1: String?, label2: String?)
    fun showLoading()
    fun hideLoading()
    fun navigateBack()
    fun setCarHireCharge(text: String)
    fun setTotalPrice(text: String)
    fun setTotalPriceLabel(text: String)
}
