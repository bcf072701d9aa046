package com.syralor.handset.bookingProcess.watchdog.model

import java.util.Calendar
import unnamed.DatePickerDialog2

/**
 * Contract for the date-of-birth and nationality screen; OSDependants holds the actions that need
 * an activity.
 */
interface WatchdogData {

    interface OSDependants {

        fun openCalendarDialog(listener: DatePickerDialog2.OnDateSetListener)

        fun confirm(dobDate: Calendar, nationality: String)

        fun openCountryList()

        fun showSnackbarError()

    }
}
