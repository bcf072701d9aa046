package unnamed

import android.content.Context
import com.google.gson.Gson
import com.syralor.handset.R
import com.syralor.handset.trips.BookingDetailsActivity

/**
 * The trips card's bookings source on this device: a booking looked up by reference and e-mail
 * is fetched again (TripListRQ) and opens in trip details; the add-booking screen is the host's.
 */
class LocalTripSource(private val context: Context, private val host: SearchFormHost?) : TripSource {
    override fun lookup(bookingReference: String, email: String) {
        AppComponent.get(context).getTripService().retrieveBooking(bookingReference, email).subscribe({ trip ->
            context.startActivity(BookingDetailsActivity.createTripDetailsIntent(context, Gson().toJson(trip), false))
        }, { (context as? BaseLoginActivity)?.showErrorSnackbar(R.string.androidp_preload_voucher_BookingNotFoundMessage) })
    }

    override fun openLookup() {
        host?.showAddBooking()
    }
}
