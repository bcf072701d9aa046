package unnamed

import android.content.Context
import android.content.Intent
import com.syralor.handset.model.response.Booking

object BookingUtils {
    /** Whether the booking's chosen car is paid at the counter (false with no car chosen). */
    fun isPayLocal(booking: Booking?): Boolean = booking?.getmVehicle()?.getmPackage()?.getmIsPayLocal() ?: false

    /** An intent for the screen [screen] carrying one string extra. */
    @JvmStatic
    fun newIntent(context: Context, screen: Class<*>, key: String, value: String?): Intent =
        Intent(context, screen).putExtra(key, value)
}
