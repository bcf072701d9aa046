/*
 * Declares the platform actions a watchdog screen needs: a date picker, a country list, returning
 * the confirmed date and nationality, and an error message.
 */
package com.syralor.handset.bookingProcess.watchdog.model

import java.util.Calendar
import unnamed.DatePickerDialogFragment

interface WatchdogData {

    interface OSDependants {

        fun openCalendarDialog(listener: DatePickerDialogFragment.OnDateSetListener)

        fun confirm(dobDate: Calendar, nationality: String)

        fun openCountryList()

        fun showSnackbarError()

    }
}
