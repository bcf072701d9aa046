package unnamed

import com.syralor.handset.model.response.Booking

object BookingUtils {
    /** Whether the booking's chosen car is paid at the counter (false with no car chosen). */
    fun isPayLocal(booking: Booking?): Boolean = booking?.getmVehicle()?.getmPackage()?.getmIsPayLocal() ?: false
}
