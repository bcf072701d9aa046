/*
 * Decides whether a trip shows a pending case action: the booking is past, a case exists with
 * status NONE and an action title, and the crMessaging experiment is enabled.
 */
package unnamed

import android.content.Context
import com.syralor.handset.model.response.CRCaseStatus
import com.syralor.handset.model.response.Trip

object TripCaseChecker {
    @kotlin.jvm.JvmStatic
    fun hasPendingCaseAction(context: Context, trip: Trip): Boolean {
        // The checks short-circuit in order, so the experiment lookup runs only when all trip
        // checks pass.
        return trip.booking.isPastBooking
                && trip.crCase != null
                && trip.crCase.status == CRCaseStatus.NONE
                && trip.crCase.actionTitle != null
                && AppComponent.get(context).experimentsModule().experiments
                .isEnabled("crMessaging")
    }
}
