/*
 * Drives the cancellation retention offer. attach stores the view, and requestAmendment sends an
 * amend request for the trip's booking through RequestController with this object as observer.
 * requestDone and onError route the reply to onAmendment or onAmendmentError. Those hide the
 * loading state and then open the amendment, hand the view a not-amendable action, or invoke the
 * error callback.
 */
package unnamed

import android.content.Context
import com.syralor.handset.controllers.SyraLorApp
import com.syralor.handset.model.response.BaseResponse
import com.syralor.handset.model.response.BookingStore
import com.syralor.handset.model.response.JSONRequestObserver
import com.syralor.handset.model.response.Trip
import com.syralor.handset.model.response.gson.AppAmend
import com.syralor.network.controller.RequestController
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter of the cancellation retention offer: holds the trip and the view, and asks for an
 * amendment (AppAmendRQ, code 70) when the customer keeps the booking.
 */
class CoroutineHost(
    val trip: Trip,
    val openingTimes: String,
    val clickTracker: ClickTracker,
    private val showError: ShowErrorCallback,
    val amendAction: AmendAction
) : JSONRequestObserver {

    var view: CancellationRetentionViewContract? = null
    val disposables = CompositeDisposable()
    val connectivity = Connectivity()

    inner class Connectivity {
        // Casts the attached view to a Context, so it throws unless an attached view is also a
        // Context.
        fun isNetworkAvailable() = NetworkChecker.isNetworkAvailable(requireView() as Context)
    }

    fun attach(view: CancellationRetentionViewContract) {
        this.view = view
    }

    /**
     * Fails with "view not attached" when called before attach.
     */
    fun requireView(): CancellationRetentionViewContract = checkNotNull(view) { "view not attached" }

    /** The same amend request the cancel reason screen sends; the reply comes to requestDone. */
    fun requestAmendment() {
        val context = requireView() as Context
        val booking = trip.booking
        val bookingStore = BookingStore()
        // The booking is identified to the server by its reference and the driver's e-mail.
        bookingStore.bookingRef = booking.reference
        bookingStore.email = booking.driverInfo.email
        RequestController(context, ApiHeaderProvider.get(context)).doAppAmendRequest(this,
            booking.pickUpLoc, booking.dropOffLoc, trip.vehicleInfo,
            TripBookingMapper.getTripExtras(trip), TripBookingMapper.getInsuranceExtra(trip),
            booking.driverInfo, booking.airline.flightNo, bookingStore, "amendOptions", false, false,
            (context.applicationContext as SyraLorApp).experiments, null)
    }

    fun onAmendment(amend: AppAmend) {
        // A reply that arrives after the view is gone is dropped.
        val view = view ?: return
        view.hideLoading()
        // Amending needs the booking to be both amendable and rebookable, as on the cancel reason screen.
        val flags = amend.amendOptions?.amendable
        if (flags != null && flags.isAmendable && flags.isRebookable) view.openAmendment(amend)
        else view.handleAction(NotAmendableAction())
    }

    fun onAmendmentError(e: Throwable) {
        view?.hideLoading()
        showError.invoke()
    }

    override fun requestDone(statusCode: Int, errorCode: Int, element: Any?) {
        // Replies of any other status code are ignored here; only 70 is handled.
        if (statusCode != 70) return
        // A success needs error code 0 and an AppAmend payload; anything else, such as 0 with
        // another element, goes to the error path.
        if (errorCode == 0 && element is AppAmend) onAmendment(element)
        else onAmendmentError(IllegalStateException("amend request failed: $errorCode"))
    }

    override fun onRequestDone(requestType: Int, parseResult: BaseResponse?) {}

    override fun onError(errorMessage: String?, errorCode: Int, status: String?) {
        onAmendmentError(IllegalStateException(errorMessage))
    }
}
