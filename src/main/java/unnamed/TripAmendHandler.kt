/*
 * Decides what happens once an amended trip comes back, checking in a fixed order: unsupported
 * postcode, then the two-way warning, then additional fees, then plain confirmation. Confirmation
 * calls onAmendResponse with the state read at entry.
 */
package unnamed

import com.syralor.handset.model.response.Trip
import com.syralor.handset.model.response.gson.AppAmend

class TripAmendHandler(private val owner: AmendBookingPresenter) :
    Function3<Trip, AppAmend, Boolean, Unit> {
     override fun invoke(trip: Trip, amendments: AppAmend, shouldShowTwoWayWarning: Boolean) {
         val currentState = owner.state
        // A null view counts as unsupported, but the error call is then skipped, so nothing
        // happens.
        val showUnsupportedPostCodeError = owner.updatePostcode && (owner.attachedView() as AmendBookingView?)?.isPostcodeSupported() != true
        if (showUnsupportedPostCodeError) {
            (owner.attachedView() as AmendBookingView?)?.showUnsupportedPostcodeError()
        } else if (shouldShowTwoWayWarning) {
            (owner.attachedView() as AmendBookingView?)?.showTwoWayWarning(trip, amendments)
        } else if (currentState.additionalFees != null && currentState.additionalFees.hasFees()) {
            // With fees but no fees view, or when canProceed returns false, the amend is left
            // unconfirmed.
            if (currentState.additionalFeesView != null) {
                val shouldProceedWithAmend = (currentState.additionalFeesView.canProceed(
                    currentState.additionalFees.oneWayFeeId,
                    currentState.additionalFees.youngDriverFeeId,
                    currentState.additionalFees.seniorDriverFeeId
                ))
                if (shouldProceedWithAmend) {
                    (owner.attachedView() as AmendBookingView?)?.onAmendConfirmed()
                    owner.onAmendResponse(currentState)
                }
            }
        } else {
            (owner.attachedView() as AmendBookingView?)?.onAmendConfirmed()
            owner.onAmendResponse(currentState)
        }
    }
}
