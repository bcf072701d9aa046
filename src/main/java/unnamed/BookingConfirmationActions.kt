package unnamed

import com.syralor.handset.home.HomeActivity
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity

/**
 * The confirmation's own actions on the user's trips.
 */
class BookingConfirmationActions(val activity: BookingCompleteActivity, val view: BookingCompleteView) {

    /** Syncs the trips: the bookings tab, asked to refresh, loads them with the new one. */
    fun requestTrips() {
        activity.startActivity(HomeActivity.createFragmentIntent(activity, 10, true))
    }
}
