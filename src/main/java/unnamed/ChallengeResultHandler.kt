/*
 * Routes the result of a challenge to the presenter or its navigator. A success passes its data,
 * cast to ThreeDsChallengeRS, to onChallengeSuccess. An error or a cancel continues the booking,
 * and a back event shows the unknown error dialog.
 */
package unnamed

import com.syralor.handset.bookingProcess.booking.BookingActivity
import com.syralor.handset.threeds.response.ThreeDsChallengeRS

class ChallengeResultHandler(val presenter: ThreeDsPresenter) :
    (ResponseEvent<*>) -> Unit {
    override fun invoke(it: ResponseEvent<*>) {
        // Events of any other type match no branch and do nothing.
        when {
            it is SuccessResponse<*> -> {
                val rs = it.data as ThreeDsChallengeRS
                presenter.onChallengeSuccess(rs)
            }

            // The cast throws ClassCastException if the navigator is not a BookingActivity.
            it is ErrorResponse -> {
                (presenter.navigator as BookingActivity).continueBooking()
            }

            it is CancelEvent -> {
                (presenter.navigator as BookingActivity).continueBooking()
            }

            it is BackEvent -> {
                (presenter.navigator as BookingActivity).showUnknownErrorDialog()
            }
        }
    }
}
