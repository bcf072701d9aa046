package unnamed

import com.syralor.handset.model.other.BookingSessionData

object SearchSessionUtils {
    /** A new results page starts outside the booking steps: no booking in progress, no quote saved. */
    fun refreshSession(data: BookingSessionData) {
        data.isBookingProcess = false
        data.isSaveQuote = false
    }
}
