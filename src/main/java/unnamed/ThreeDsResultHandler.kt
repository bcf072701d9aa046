/*
 * Routes a challenge result by type. jr5 shows loading and submits its b value with the details'
 * token, server transaction ID and message version. ke0 shows the error, cancels pending requests,
 * sets booking error code 1001 and goes back. rq1 shows the error and continues the booking.
 */
package unnamed

import com.syralor.handset.bookingProcess.booking.BookingActivity
import com.syralor.handset.threeds.model.IdentifyAdditionalDetails

/**
 * Handles the result of a 3DS challenge.
 */
class ThreeDsResultHandler(
    private val viewModel: ThreeDsPresenter,
    private val details: IdentifyAdditionalDetails,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (val result = p1 as sh0?) {
            is jr5 -> {
                viewModel.view.showLoading()
                // With a null compositeDisposable the submit call is never made, because the safe
                // call also skips evaluating its argument.
                viewModel.compositeDisposable?.add(
                    viewModel.threeDsService.submitChallengeResult(
                        result.b,
                        details.threeDS2Token,
                        details.threeDSServerTransID,
                        details.messageVersion
                    ).subscribe(ChallengeResultHandler(viewModel))
                )
            }

            is ke0 -> with(viewModel) {
                view.showError(result.a.message)
                with(navigator as BookingActivity) {
                    cancelPendingRequests()
                    bookingErrorCode = 1001
                    handleBackNavigation()
                }
            }

            is rq1 -> with(viewModel) {
                view.showError(result.a.message)
                (navigator as BookingActivity).continueBooking()
            }
        }
    }
}
