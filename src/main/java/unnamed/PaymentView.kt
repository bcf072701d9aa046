/*
 * View contract for a payment summary screen. Callers push loading, error and empty states, text
 * for each label and price field, and the extras list adapter. Only setTotalPriceValue accepts
 * null.
 */
package unnamed

interface PaymentView : Marker2 {
    fun setPickupDetails(title: String, value: String)

    fun showLoading()

    fun hideLoading()

    fun setCarHireChargeValue(value: String)

    fun setCreditCardChargeValue(value: String)

    fun setPaymentStatusLabel(label: String)

    fun setPaymentStatusValue(value: String)

    fun setPickupLabel(label: String)

    fun setRecyclerViewAdapter(adapter: AmendExtrasAdapter)

    fun setTotalLabel(label: String)

    fun setTotalPayableAtPickupValue(value: String)

    fun setTotalPayableAtPickupValueApprox(value: String)

    fun setTotalPriceValue(value: String?)

    fun showError()

    fun showEmptyState()
}
