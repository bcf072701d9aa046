package unnamed

import android.content.Context
import com.syralor.handset.model.other.BookingSessionData

/** The stored booking session (AppState's), as the Google Pay booking updater reads it. */
class BookingSessionDataRepository(private val context: Context) {
    val sessionDataStore: BookingSessionDataRepository get() = this

    fun load(): BookingSessionData? = AppState.getBookingSession(context)
}
