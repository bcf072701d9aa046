package unnamed

import com.syralor.handset.model.response.Booking

object BookingPayments {

    /** Whether the booked package is paid at the counter. */
    @JvmStatic
    fun isPayLocal(booking: Booking): Boolean = booking.getmVehicle().getmPackage().getmIsPayLocal()
}
