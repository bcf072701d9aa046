package unnamed

import android.text.SpannableString
import com.syralor.handset.model.response.Trip

/**
 * Formats the cancellation text of a trip, with the fee the booking would cost to cancel
 * (TripCancellationFormatter).
 */
interface CancellationFormatter {

    fun format(trip: Trip, cancellationFee: String): SpannableString
}
