package unnamed

import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Hello

/** Countries of residence whose insurers need the driver's postcode. */
private val POSTCODE_COUNTRIES = setOf("us", "es")

/** Balance payments and re-entered payments never capture insurance details. */
fun isBookingExcluded(sessionData: BookingSessionData): Boolean =
    sessionData.isPayBalance || sessionData.isReEnterPayment

/**
 * Insurance details are captured for a customer living where insurers need a postcode once the
 * booking carries insurance, rental cover or eligible protection.
 */
fun isInsuranceOffered(
    hello: Hello,
    experimentsProvider: ExperimentsProvider,
    insuranceAdded: Boolean,
    rentalCoverAdded: Boolean,
    eligible: Boolean
): Boolean = (insuranceAdded || rentalCoverAdded || eligible) &&
    hello.cor?.lowercase() in POSTCODE_COUNTRIES
