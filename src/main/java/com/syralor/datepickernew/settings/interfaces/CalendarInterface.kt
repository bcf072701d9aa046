/*
 * Declares three calendar calls that an implementation must provide.
 */
package com.syralor.datepickernew.settings.interfaces

interface CalendarInterface {
    fun clearSelection()

    fun goToNextMonth()

    fun notifyDataChanged()
}
