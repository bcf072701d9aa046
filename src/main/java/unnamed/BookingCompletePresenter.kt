package unnamed

import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.BookingStore

/**
 * The booking confirmation's state: the completed booking, its reference and e-mail, and the
 * view it drives. A failed pre-authorisation turns the success message into the payment-failed
 * one, whose create-account button comes back here.
 */
class BookingCompletePresenter(
    val interactor: BookingCompleteNavigator,
    val tripsRequester: BookingConfirmationActions,
    val booking: Booking,
    val isPayLocalCor: Boolean,
    val isPreAuthFailed: Boolean,
    val hubPointsDiscounts: AppLoyaltyPointsAndDiscountsRS?,
    val helloModule: HelloModule,
    val featureToggles: ExperimentsProvider
) : SignUpClickListener {

    var email: String? = null
    var bookingReference: String? = null
    private var view: BookingCompleteView? = null

    fun attachView(view: BookingCompleteView) {
        this.view = view
    }

    fun getAttachedView(): BookingCompleteView? = view

    /**
     * A booking not yet among the stored ones is stored (reference and e-mail) so that the trips
     * list finds it; a signed-in user is told the booking is linked to the account.
     */
    fun updateSignInState(isNewBooking: Boolean) {
        val spManager = interactor.spManager()
        val reference = bookingReference
        if (isNewBooking && reference != null) {
            val stored = BookingStore()
            stored.bookingRef = reference
            stored.email = email
            spManager.putBooking(stored)
        }
        if (spManager.isLoggedIn) {
            view?.showLinkedAccountMessage()
        }
    }

    /** The payment-failed message's create-account button opens the sign-in screen's sign-up. */
    override fun onSignUpClicked() {
        interactor.openSignUp()
    }
}
