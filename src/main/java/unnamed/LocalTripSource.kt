package unnamed

import android.content.Context

/**
 * The trips card's bookings source on this device: a booking looked up by reference and e-mail
 * joins the trip list (booking-tokenise gives its token); the add-booking screen is the host's.
 */
class LocalTripSource(private val context: Context, private val host: SearchFormHost?) : TripSource {
    override fun lookup(bookingReference: String, email: String) {
        AppComponent.get(context).tripListRepository.saveValue(email, bookingReference)
    }

    override fun openLookup() {
        host?.showAddBooking()
    }
}
