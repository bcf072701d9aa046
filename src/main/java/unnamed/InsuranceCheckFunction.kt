/*
 * Decides whether insurance is offered for a booking and writes the answer into a shared
 * BooleanHolder. Excluded bookings leave the holder untouched.
 */
package unnamed

import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.Trip
import com.syralor.handset.model.response.gson.APIBooking
import kotlin.jvm.internal.Lambda

class InsuranceCheckFunction(private val bookingSessionData: BookingSessionData,private val resultHolder: BooleanHolder) :
    Lambda<Unit>(3), Function3<BookingSessionData, Hello, ExperimentsProvider, Unit> {
    override fun invoke(bookingSessionData: BookingSessionData, hello: Hello, experimentsProvider: ExperimentsProvider) {
        // The exclusion check uses the booking data captured at construction, while the rest of
        // the check uses the data passed to invoke.
        if (!isBookingExcluded(this.bookingSessionData)) {
            val insuranceOffered: Boolean
            // An amend counts only when the trip's booking captures an insurance postcode and the
            // option is taken now or was taken on booking. A missing trip or booking gives false.
            if (bookingSessionData.isAmendBooking) {
                val trip: Trip? = bookingSessionData.trip
                insuranceOffered = if (trip != null) {
                    val booking: APIBooking? = trip.booking
                    booking != null && booking.isCaptureInsurancePostcode && (bookingSessionData.appAmend.amendOptions.derOptions.isCurrentlyTaken || (bookingSessionData.appAmend.amendOptions.derOptions.isTakenOnBooking))
                } else false
            } else {
                val eligible: Boolean = AppUtils.isEligibleForInsurance(bookingSessionData)
                insuranceOffered = isInsuranceOffered(hello, experimentsProvider, bookingSessionData.booking.isInsuranceAdded, bookingSessionData.booking.isRentalCoverPolicyAdded,eligible)
            }
            resultHolder.value = insuranceOffered
        }
    }
}
