/*
 * Shows a booking's cancellation question and passes the user's taps to a CancelBookingPresenter
 * that it builds from its arguments. onViewCreated reads the trip, reason, comment and fee from
 * the argument bundle, assembles phone numbers, the use case and the formatter, fills the question
 * texts, wires the buttons and then attaches itself to the presenter. The host, captured in
 * onAttach when it implements CancelBookingHost, opens fragments, shows snackbars and decides
 * whether navigation is allowed. onResume opens the confirmation screen once the presenter asks
 * for it, and onDetach empties the presenter's subscriptions and drops its view.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.CancelOption
import com.syralor.handset.model.response.Trip

/**
 * Fragment that shows the cancellation question for a booking and lets the user confirm or keep it.
 */
class CancelBookingFragment : Fragment(), FragmentNavigator {

    /**
     * All four argument fields stay null until onViewCreated reads the bundle.
     */
    private var trip: Trip? = null
    private var reason: CancelOption? = null
    private var comment: String? = null
    private var cancellationFee: String? = null
    private var presenter: CancelBookingPresenter? = null
    /**
     * Stays null when the attaching context is not a CancelBookingHost; then showFragment and
     * showDialog do nothing and isNavigationAllowed returns false.
     */
    private var listener: CancelBookingHost? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cancel_booking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            trip = getString("extra.trip").parseTrip()
            comment = getString("extra.comment")
            reason = getParcelable("extra.reason")
            cancellationFee = getString("extra.cancellationFee")
        }
        // Without a trip, a reason, a comment and a cancellation fee no presenter is made, so the
        // click handlers and onResume do nothing.
        if (trip != null && reason != null && comment != null && cancellationFee != null) {
            // The store may hold nothing, so both dial numbers can be null and are passed into
            // PhoneNumbers as they are.
            val hello = AppComponent.get(requireContext()).helloModule().helloStore.get()
            val driverNumber = hello?.directDialPhoneNumber
            val internationalNumber = hello?.internationalPhoneNumber
            val contactNumber = getString(R.string.androidp_preload_contact_number)
            val errorReporter = AppDatabase.getInstance(requireContext()).dao()
            val useCase = CancelBookingUseCase(requireContext(), errorReporter)
            val contactInfo = PhoneNumbers(driverNumber, internationalNumber, contactNumber)
            val formatter = TripCancellationFormatter(requireContext())
            val cancelView =
                    CancelBookingPresenter(useCase, contactInfo, trip!!, reason!!, comment!!, cancellationFee!!, formatter)
            // The question is formatted from the presenter's own trip and fee, which are the
            // values just read from the arguments.
            showCancelQuestion(cancelView.formatter.format(cancelView.trip, cancelView.cancellationFee))
            setupClickListeners()
            // The click lambdas read the presenter field when tapped, so they reach this instance
            // once it is stored below.
            cancelView.attachView(this)
            presenter = cancelView
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CancelBookingHost) {
            listener = context
        }
    }

    override fun onDetach() {
        presenter?.apply {
            // Clearing subscriptions and the view reference leaves the presenter holding nothing
            // that points to the detached fragment.
            subscriptions.clear()
            attachedView = null
        }
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        val currentPresenter = presenter
        if (currentPresenter != null && currentPresenter.showConfirmationOnResume) {
            // This cast throws if the current view is non-null but not a FragmentNavigator.
            val navigator = currentPresenter.currentView() as FragmentNavigator?
            if (navigator != null && navigator.isNavigationAllowed()) {
                (currentPresenter.currentView() as FragmentNavigator?)?.showFragment(CancelConfirmationFragment().apply {
                    arguments = Bundle().apply {
                        putString("args.booking_ref", currentPresenter.trip.booking.reference)
                    }
                })
                // The flag is reset only after the confirmation fragment is handed over, so when
                // navigation is not allowed the next onResume tries again.
                currentPresenter.showConfirmationOnResume = false
            }
        }
    }

    /**
     * Hides the progress bar and shows the button row, the reverse of onDialogDismissed.
     */
    override fun onBackPressedHandled() {
        (findView(R.id.cancelProgress) as ProgressBar).visibility = View.GONE
        (findView(R.id.llButtonContainer) as LinearLayout).visibility = View.VISIBLE
    }

    /**
     * Show the booking reference and the cancellation question.
     */
    fun showCancelQuestion(question: Spannable) {
        // If the trip or its booking is null, string concatenation puts the text null inside the
        // brackets; a reference ABC1 gives the question text followed by (ABC1).
        val refString = getString(R.string.androidp_preload_cancel_booking_question) + " (" + trip?.booking?.reference + ")"
        (findView(R.id.tvBookingDetails) as TextView).text = refString
        (findView(R.id.tvCancelQuestion) as TextView).text = question
    }

    /**
     * Listen for clicks on the cancel question state.
     */
    fun setupClickListeners() {
        (findView(R.id.tvCancelQuestion) as TextView)
                .setOnClickListener { presenter?.doCancelBooking() }

        (findView(R.id.btnDontCancel) as Button)
                .setOnClickListener { presenter?.onCancelBack() }

        (findView(R.id.btnCancelBooking) as Button)
                .setOnClickListener { presenter?.doCancelBooking() }
    }

    /**
     * Hand the fragment to the host to show it.
     */
    override fun showFragment(fragment: Fragment) {
        listener?.openFragment(fragment)
    }

    override fun showDialog(errorInfo: ErrorInfo, contactNumber: String) {
        // The error's title becomes the snackbar title and the contact number is formatted into
        // the cancellation error message.
        listener?.showSnackbar(requireContext().makeThemedSnackBar(errorInfo.title, getString(R.string.androidp_preload_cancellation_error_message, contactNumber)))
    }

    /**
     * Shows the progress bar and hides the buttons while the cancellation goes on.
     */
    override fun onDialogDismissed() {
        (findView(R.id.cancelProgress) as ProgressBar).visibility = View.VISIBLE
        (findView(R.id.llButtonContainer) as LinearLayout).visibility = View.GONE
    }

    override fun isNavigationAllowed(): Boolean {
        // Comparing with true turns a missing host into false.
        return listener?.canNavigate() == true
    }

    companion object {

        const val DEFAULT_STATE = 0
    }
}
