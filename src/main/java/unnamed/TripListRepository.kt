package unnamed

import android.content.Context

/**
 * The bookings this device lists in the trip list, kept by the tokens booking-tokenise gave for
 * them, in the app's preferences file "trip_list".
 */
class TripListRepository(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("trip_list", Context.MODE_PRIVATE)

    /** The stored booking tokens. */
    fun getSelectedItems(): List<String> = preferences.getStringSet(TOKENS, emptySet()).orEmpty().sorted()

    fun storeBookingToken(token: String) {
        preferences.edit().putStringSet(TOKENS, getSelectedItems().toSet() + token).apply()
    }

    fun removeBooking(token: String) {
        preferences.edit().putStringSet(TOKENS, getSelectedItems().toSet() - token).apply()
    }

    private companion object {
        const val TOKENS = "booking_tokens"
    }
}
