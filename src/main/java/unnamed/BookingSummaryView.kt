package unnamed

/**
 * Amounts and labels are all passed as String, not as numbers or currency types.
 */
interface BookingSummaryView: BaseView {
    fun setFullProtectionValue(fullProtectionValue: String)
    fun setDepositValue(depositValue: String)
    /**
     * Both adapter setters accept null.
     */
    fun setRecyclerViewAdapter(adapter: ItemAdapter?)
    fun setPayNowExtrasRecyclerViewAdapter(adapter: ExtrasAdapter?)
    fun clearResults()
    fun showDialog(title: String, content: String)
    fun showLoading()
    fun hideLoading()
    fun showEmpty()
    fun reset()
    fun showRetry()
    fun showSummary()
    fun setPaymentStatusLabel(paymentStatusLabel: String)
    fun setPaymentStatusApproxLabel(paymentStatusApproxLabel: String)
    fun setDepositLabel(depositLabel: String)
    fun setFullProtectionLabel(fullProtectionLabel: String)
    fun setPaymentStatusValue(paymentStatusValue: String)
    fun setDepositPaidValue(depositPaidValue: String)
    fun setDepositPaidApproxValue(depositPaidApproxValue: String)
    fun setCarHireChargeValue(carHireChargeValue: String)
    fun setCreditCardChargeValue(creditCardChargeValue: String)
    fun setTotalPriceValue(totalPriceValue: String)
    fun setTotalPayableAtPickupValue(totalPayableAtPickupValue: String)
    fun setTotalPayableAtPickupValueApprox(totalPayableAtPickupValueApprox: String)

    /**
     * Lifecycle callbacks are part of the contract, so implementations receive start, stop,
     * resume, pause and back events through this interface.
     */
    fun refresh()
    fun onStart()
    fun onStop()
    fun onResume()
    fun onPause()
    fun onBack()
}
