/*
 * Declares what a booking summary screen must do for its caller: accept formatted strings for each
 * label and value, take adapters for its two lists, and show or hide its optional rows and the
 * payable-today alert. Every value arrives as an already formatted String, so no number or
 * currency formatting happens behind this interface.
 */
package unnamed

interface BookingSummaryView: BaseView {
    fun setFullProtectionValue(fullProtectionValue: String)
    fun setDepositValue(depositValue: String)
    /**
     * The price rows and the pay-now extras.
     */
    fun setRecyclerViewAdapter(adapter: PriceBreakdownItemsAdapter)
    fun setPayNowExtrasRecyclerViewAdapter(adapter: ExtrasAdapter)
    fun hidePayableTodayAlert()
    /**
     * Sets the alert's contents only; whether it is visible is controlled separately by
     * showPayableTodayAlert and hidePayableTodayAlert.
     */
    fun setPayableTodayAlertText(title: String, description: String)
    fun hideDepositPaidApproxValue()
    fun hideAlreadyPaidApproxValue()
    fun showTotalRentalApprox()
    fun hideTotalPickup()
    fun hidePayNowExtras()
    fun showPayableTodayAlert()
    fun setPaymentStatusLabel(paymentStatusLabel: String)
    fun setPaymentStatusApproxLabel(paymentStatusApproxLabel: String)
    fun setDepositLabel(depositLabel: String)
    fun setFullProtectionLabel(fullProtectionLabel: String)
    fun setPaymentStatusValue(paymentStatusValue: String)
    fun setDepositPaidValue(depositPaidValue: String)
    fun setDepositPaidApproxValue(depositPaidApproxValue: String)
    fun setCarHireChargeValue(carHireChargeValue: String)
    fun setCreditCardChargeValue(creditCardChargeValue: String)
    /**
     * The only setter that accepts null, so implementations must decide what to show when no total
     * is given.
     */
    fun setTotalPriceValue(totalPriceValue: String?)
    fun setTotalPayableAtPickupValue(totalPayableAtPickupValue: String)
    fun setTotalPayableAtPickupValueApprox(totalPayableAtPickupValueApprox: String)

    /**
     * The rows that a trip without them hides, and the pick-up total that its extras show.
     */
    fun hideExtras()
    fun hideTotalRentalApprox()
    fun hideFullProtection()
    fun showTotalPickup()
    fun hideDepositPaid()
    fun hideTotalPickupApproxValue()
}
