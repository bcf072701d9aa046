package unnamed

import android.content.Context
import com.syralor.handset.model.other.BookingSessionData

/**
 * The booking session as the search form last saved it (AppState), read by the form right after
 * it saves a search.
 */
class BookingTracker(context: Context) {
    private val appContext: Context = context.applicationContext

    @JvmField
    val session = Session()

    inner class Session {
        fun getValue(): BookingSessionData? = AppState.get(appContext)
    }
}
