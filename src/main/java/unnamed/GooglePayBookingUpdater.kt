/*
 * Applies Google Pay callbacks to the booking that is loaded once from session data at
 * construction; when none was stored, both callbacks do nothing.
 */
package unnamed

import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.GooglePayData

class GooglePayBookingUpdater(
    bookingSessionDataRepository: BookingSessionDataRepository
) : GooglePayCallback {
    val booking: Booking? =
        bookingSessionDataRepository.sessionDataStore.load()?.booking

    override fun onReady() {
        booking?.isGooglePayAvailable(true)
    }

    override fun onDataReceived(data: GooglePayData) {
        booking?.setGooglePayData(data)
    }
}
