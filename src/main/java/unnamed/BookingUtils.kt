package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import com.syralor.handset.model.response.Trip
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.Hello

object BookingUtils {
    /** Whether the booking's chosen car is paid at the counter (false with no car chosen). */
    fun isPayLocal(booking: Booking?): Boolean = booking?.getmVehicle()?.getmPackage()?.getmIsPayLocal() ?: false

    /** Booking is open while the last hello lets this app version run (no forced upgrade). */
    @JvmStatic
    fun isBookingEnabled(context: Context): Boolean =
        AppComponent.get(context).helloModule().helloStore.get()?.let { it.appStatus != Hello.APPLICATION_MUST_UPGRADE } ?: false

    /** An intent for the screen [screen] carrying one string extra. */
    @JvmStatic
    fun newIntent(context: Context, screen: Class<*>, key: String, value: String?): Intent =
        Intent(context, screen).putExtra(key, value)

    /** Whether the trip is a saved quote rather than a booking. */
    @JvmStatic
    fun isQuote(trip: Trip): Boolean = trip.additionalAppInfo?.bookingStatus?.isQuote ?: false

    /** The currency the trip is paid in, when it differs from the one shown; null when not given. */
    @JvmStatic
    fun getBaseCurrency(trip: Trip): String? = trip.booking?.price?.baseCurrency

    @JvmStatic
    fun setTextColor(context: Context, colorRes: Int, view: TextView) = view.setTextColor(context.resources.getColor(colorRes))

    @JvmStatic
    fun newBuilder(text: String): StringBuilder = StringBuilder(text)

    /** Logs a payment error with its code. */
    @JvmStatic
    fun logError(message: String, code: Int) {
        Log.e("Booking", "$message: $code")
    }

    /** text followed by addition, to be continued by the caller. */
    @JvmStatic
    fun appendTerm(text: String, addition: String): StringBuilder = StringBuilder(text).append(addition)

    @JvmStatic
    fun setVisibilities(activity: Activity, firstId: Int, firstVisibility: Int, secondId: Int, secondVisibility: Int) {
        activity.findViewById<View>(firstId).visibility = firstVisibility
        activity.findViewById<View>(secondId).visibility = secondVisibility
    }

    /** Gives label the string resId in language and returns the next label, the view nextId. */
    @JvmStatic
    fun labelAfter(activity: Activity, language: String, resId: Int, label: TextView, nextId: Int): View {
        label.text = DialogHelper.getLocaleString(activity, language, resId)
        return activity.findViewById(nextId)
    }
}
