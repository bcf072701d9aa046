package unnamed

import java.util.Calendar

/** The who's-driving check's actions that need its activity. */
interface WatchdogNavigator {

    fun showDatePicker(listener: WatchdogDateListener)

    fun returnResult(calendar: Calendar?, cob: String)

    fun openCountryPicker()

    fun showMissingInfoError()
}
