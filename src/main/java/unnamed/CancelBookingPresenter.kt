package unnamed

import android.os.Bundle
import com.syralor.handset.model.response.CancelOption
import com.syralor.handset.model.response.Trip
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The cancel question of ConfirmCancellationActivity: cancels the booking with the chosen reason
 * and comment, then opens the confirmation (at once, or on the next resume when the host can't
 * navigate now). A failure brings the buttons back and shows the error with the number to call.
 */
class CancelBookingPresenter internal constructor(
        private val useCase: CancelBookingUseCase,
        private val contactInfo: PhoneNumbers,
        val trip: Trip,
        val reason: CancelOption,
        val comment: String,
        val cancellationFee: String,
        val formatter: TripCancellationFormatter
) {
    val subscriptions = CompositeDisposable()
    var attachedView: FragmentNavigator? = null
    var showConfirmationOnResume = false

    fun attachView(view: FragmentNavigator) {
        attachedView = view
    }

    fun currentView(): FragmentNavigator? = attachedView

    fun doCancelBooking() {
        currentView()?.onDialogDismissed()
        subscriptions.add(useCase.cancel(trip, reason, comment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onCancelled() }, { error ->
                    currentView()?.onBackPressedHandled()
                    currentView()?.showDialog(error as? ErrorInfo ?: ErrorInfo(0, error.message),
                            contactInfo.directDialPhoneNumber ?: contactInfo.contactPhoneNumber)
                }))
    }

    private fun onCancelled() {
        showConfirmationOnResume = true
        val view = currentView()
        if (view != null && view.isNavigationAllowed()) {
            view.showFragment(CancelConfirmationFragment().apply {
                arguments = Bundle().apply { putString("args.booking_ref", trip.booking.reference) }
            })
            showConfirmationOnResume = false
        }
    }

    /** Keeps the booking: the cancel screen closes, back to the reason list. */
    fun onCancelBack() {
        currentView()?.requireActivity()?.finish()
    }
}
