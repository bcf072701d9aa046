package unnamed

/**
 * A trip's price breakdown stack as its presenter drives it: rows shown or hidden and their
 * amounts set as already formatted text (PriceBreakdownViewVarB).
 */
interface PriceBreakdownView {
    fun hideTotalRow()
    fun showTotalRow()
    fun showFullProtectionRow()
    fun showPayableAtPickupRow()
    fun showCancellationRow()
    fun showDepositRow()
    fun showBalanceDueRow()
    fun hideDriveAwayRow()
    fun showDriveAwayRow()
    fun setTextTotal(amount: String)
    fun setTextPayableAtPickup(amount: String)
    fun setTextCancellation(amount: String)
    fun setTextDepositDue(amount: String)
    fun setTextDepositPaid(amount: String)
    fun setTextAmountPaid(amount: String)
    fun setTextBalanceDue(amount: String)
    fun setTextAmountDue(amount: String)
}
