/*
 * Covers loading progress, the linked-account notice, the protection card with its presenter, car
 * details with loyalty and cover flags, and two outcomes: success details or a payment failure.
 */
package unnamed

import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS
import com.syralor.handset.model.response.Vehicle

/**
 * The booking confirmation screen as its presenter drives it.
 */
interface BookingCompleteView {
    fun hideProgress()
    fun showProgress()
    fun showLinkedAccountMessage()
    fun hideProtection()
    fun setPresenter(protectionPresenter: ProtectionCardPresenter?)
    fun showCarDetails(appLoyaltyPointsAndDiscountsRS: AppLoyaltyPointsAndDiscountsRS?, vehicle: Vehicle?, firstName: String?,
                       isMember: Boolean, hasCdwBeenTaken: Boolean, isPayLocalCor: Boolean)
    fun showBookingSuccess(firstName: String, supplier: String, email: String, bookingReference: String)
    fun onBookingReference(referenceId: String?)
    /**
     * BookingCompletePresenter implements SignUpClickListener, and its onSignUpClicked opens
     * sign-up.
     */
    fun showPaymentFailed(reference: String, phoneNumber: String, callback: SignUpClickListener)
}
