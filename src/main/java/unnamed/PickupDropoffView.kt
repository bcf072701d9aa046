package unnamed

import org.joda.time.DateTime

/**
 * The search form's pick-up and drop-off date and time fields, as PickupDropoffPresenter fills them.
 */
interface PickupDropoffView {
    fun setPickupDate(date: DateTime)
    fun setDropoffDate(date: DateTime)
    fun setPickupTime(text: String)
    fun setDropoffTime(text: String)
}
