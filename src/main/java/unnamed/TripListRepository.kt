package unnamed

import android.content.Context
import com.syralor.components.entities.bookingdetails.PostBookDetailsResponse
import com.syralor.components.entities.requests.PostBookingDetailsRequest
import com.syralor.components.network.data.NetworkResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The bookings this device lists in the trip list, kept by the tokens booking-tokenise gave for
 * them, in the app's preferences file "trip_list". The web flows reach it as TextActions.
 */
class TripListRepository(context: Context) : TextActions {

    private val appContext = context.applicationContext
    private val preferences = appContext.getSharedPreferences("trip_list", Context.MODE_PRIVATE)

    /** The stored booking tokens. */
    override fun getSelectedItems(): ArrayList<Any?> = ArrayList(preferences.getStringSet(TOKENS, emptySet()).orEmpty().sorted())

    /** A booking the web flows confirmed, by the token or reference they read from its page. */
    override fun showError(message: String) = storeBookingToken(message)

    /** Adds a booking by its driver's email and its reference: booking-tokenise gives its token. */
    override fun saveValue(id: String, value: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = AppComponent.get(appContext).apiClient.fetchPostBookDetails(null, PostBookingDetailsRequest(id, value))
            if (response is NetworkResponse.Success) storeBookingToken((response.body as PostBookDetailsResponse).bookingToken)
        }
    }

    /** Nothing in the sources calls it. */
    override fun setLoading(isLoading: Boolean) {}

    /** Nothing in the sources calls it. */
    override fun showMessage(message: String) {}

    fun storeBookingToken(token: String) = synchronized(LOCK) {
        preferences.edit().putStringSet(TOKENS, getSelectedItems().map { it as String }.toSet() + token).apply()
    }

    fun removeBooking(token: String) = synchronized(LOCK) {
        preferences.edit().putStringSet(TOKENS, getSelectedItems().map { it as String }.toSet() - token).apply()
    }

    private companion object {
        const val TOKENS = "booking_tokens"
        val LOCK = Any()
    }
}
