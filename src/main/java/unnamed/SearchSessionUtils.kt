package unnamed

import com.syralor.handset.model.other.BookingSessionData

object SearchSessionUtils {
    /** A new results page starts the booking steps (unless the session is past a booking), no quote saved yet. */
    fun refreshSession(data: BookingSessionData) {
        data.isBookingProcess = !data.isPostBooking()
        data.isSaveQuote = false
    }
}
