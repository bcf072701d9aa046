/*
 * Callback surface a presenter uses to drive the payable-today panel. It has paired show and hide
 * calls per section, plus prepare, an error hook and showPayableToday, whose basePrice may be
 * null.
 */
package unnamed

/**
 * The payable-today panel as PriceSummaryPresenter (a fresh booking) drives it.
 */
interface PriceSummaryView {
    fun prepare()
    fun showPostBookingCover()
    fun showPayableToday(displayPrice: String, basePrice: String?)
    fun showCoverPrice(price: String)
    fun hideCoverPrice()
    fun showUnitCoverPrice(price: String?)
    fun hideUnitCoverPrice()
    fun showHubDiscount(percent: Int)
    fun hideHubDiscount()
    fun showLocationFees(text: String)
    fun hideLocationFees()
    fun showPayAtPickupAmount(amount: String)
    fun hidePayAtPickupAmount()
    fun hideFeesSection()
    fun showPayLocalNotice()
    fun onError()
}
