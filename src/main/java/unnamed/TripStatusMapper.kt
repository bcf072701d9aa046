package unnamed

import com.syralor.handset.model.response.Trip
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** The status a trip shows; the local store keeps its ordinal (status_lbl_id). */
object TripStatusMapper {

    /** Declaration order is the stored and switched-on ordinal: keep it. */
    enum class Status {
        CONFIRMED, CANCELLED, COMPLETED, QUOTE, IN_CHECK, PAYMENT_FAILED, DEPOSIT,
        PAYMENT_BEING_PROCESSED, CR_CASE_OPEN, CR_CASE_ACTION
    }

    @JvmStatic
    fun statusOf(trip: Trip): Status {
        val status = trip.additionalAppInfo.bookingStatus
        return when {
            status.isCancelled -> Status.CANCELLED
            status.isQuote -> Status.QUOTE
            trip.booking.dropOffLoc.utcTimeDate.isBefore(DateTime.now(DateTimeZone.UTC)) -> Status.COMPLETED
            status.isConfirmed -> Status.CONFIRMED
            else -> Status.IN_CHECK
        }
    }

    /** The web page where the booking is amended (additionalAppInfo.amendUrl); null when the trip has none. */
    @JvmStatic
    fun getAmendUrl(trip: Trip): String? = trip.additionalAppInfo?.amendUrl
}
