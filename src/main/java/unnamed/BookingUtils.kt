package unnamed

import android.content.Context
import android.content.Intent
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
}
