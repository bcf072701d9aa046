/*
 * Declares what a cancel-booking screen exposes to its driver: showing reasons, reference, extras,
 * contact number and date picker, switching among loading, cancelling, confirmation, success,
 * error, empty and default states, plus back, close and retry.
 */
package unnamed

interface CancelBookingView {
    fun setReason(reason: CancelReason, isSelected: Boolean)
    fun showReference(reference: String)
    fun showExtras(extras: List<ExtraInfoItem>)
    fun hideExtras()
    fun showCancelling()
    fun showConfirmation()
    fun showSuccess()
    fun showErrorCode(code: Int)
    fun hideContent()
    fun showMessageRes(res: Int)
    fun setLoading(isLoading: Boolean)
    fun onBack()
    fun showDefaultState()
    fun showContactNumber(contactNumber: String)
    fun showDatePicker()
    fun onClose()
    fun onRetry()
    fun showEmpty()
}
