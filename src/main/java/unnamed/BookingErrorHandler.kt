/*
 * Shows the error's message on the presenter's view, then resumes booking through the navigator,
 * which must be a BookingActivity.
 */
package unnamed

import com.syralor.handset.bookingProcess.booking.BookingActivity

/**
 * Handler for booking errors
 */
class BookingErrorHandler(private val viewModel: ThreeDsPresenter) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        viewModel.view.showError(error.message)
        (viewModel.navigator as BookingActivity).continueBooking()
    }
}
