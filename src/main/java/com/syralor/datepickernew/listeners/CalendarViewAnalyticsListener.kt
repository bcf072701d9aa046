/*
 * Three no-argument callbacks for view open, view close and calendar reset.
 */
package com.syralor.datepickernew.listeners

interface CalendarViewAnalyticsListener {
    fun onViewOpened()
    fun onViewClosed()
    fun onCalendarReset()
}
