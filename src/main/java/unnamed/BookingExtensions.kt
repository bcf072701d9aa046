@file:JvmName("BookingExtensions")

package unnamed

import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.CoverPolicyType
import com.syralor.handset.model.response.Currency

/** The currency the supplier prices the booked package in. */
fun getBaseCurrency(booking: Booking): Currency =
    Currency().apply { setmCode(booking.getmVehicle().getmPackage().getmPrice().getmBaseCurrency()) }

/** Whether the rental cover policy added to the booking is the CDW cover. */
fun getHasRentalCoverCdwBeenTaken(booking: Booking): Boolean =
    booking.isRentalCoverPolicyAdded && booking.coverPolicy?.type == CoverPolicyType.CDW
