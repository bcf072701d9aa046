/*
 * Presenter that keeps a pickup time and a drop-off time and shows both on its view, as dates and
 * as label-prefixed HH:mm times. Both start as the current moment in UTC until setDates replaces
 * them.
 */
package unnamed

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class PickupDropoffPresenter(
    val label: String,
    val enabled: Boolean,
    userActionLogging: UserActionLogger
) : BasePresenter<PickupDropoffView>(1) {
    val userActionLogger: ActionLogger

    var pickupDateTime: DateTime = DateTime(DateTimeZone.UTC)
    var dropOffDateTime: DateTime = DateTime(DateTimeZone.UTC)

    fun setDates(pickUpDateTime: DateTime, dropOffDateTime: DateTime) {
        pickupDateTime = pickUpDateTime
        this.dropOffDateTime = dropOffDateTime
        // The fields are stored before the view calls, and each call reads getView() again, so the
        // dates are kept even when no view is attached.
        getView()?.setPickupDate(pickupDateTime)
        getView()?.setDropoffDate(this.dropOffDateTime)
        // For example, label "Pickup" and 14:05 show "Pickup : 14:05". HH is 24-hour time, printed
        // in the DateTime's own zone.
        getView()?.setPickupTime(
            label + " : "
                    + DateTimeFormat.forPattern("HH:mm").print(pickupDateTime)
        )
        getView()?.setDropoffTime(
            label + " : "
                    + DateTimeFormat.forPattern("HH:mm").print(this.dropOffDateTime)
        )
    }

    init {
        this.userActionLogger = userActionLogging
    }
}
