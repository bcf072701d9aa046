package unnamed

/**
 * Shows the confirmation's message: the booking reference and thanks, or, when the card's
 * pre-authorisation failed, the quote reference with the call centre's number to call.
 */
class BookingSuccessMessageHandler(
    val isPreAuthFailed: Boolean,
    val presenter: BookingCompletePresenter,
    val interactor: BookingCompleteNavigator,
    val signUpClickListener: SignUpClickListener
) {
    fun showMessage(email: String, bookingReference: String, firstName: String, supplier: String) {
        val view = presenter.getAttachedView() ?: return
        if (isPreAuthFailed) {
            view.showPaymentFailed(bookingReference, interactor.phoneNumber(), signUpClickListener)
        } else {
            view.showBookingSuccess(firstName, supplier, email, bookingReference)
        }
    }
}
