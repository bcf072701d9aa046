/*
 * Builds UTC calendars and tests whether a Day falls inside a start-to-end span, widening both
 * ends to whole days.
 */
package com.syralor.datepickernew.utils

import com.syralor.datepickernew.model.Day
import java.util.Calendar
import java.util.TimeZone

internal object DateUtils {
    fun newUtcCalendar(): Calendar {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    }

    /**
     * Example: a start of the 10th at 15:30 becomes the 10th at 00:00, and an end of the 12th at
     * 08:00 becomes the 12th at 23:59:00, so a day on the 12th at 12:00 counts. A null start or
     * end passes null to Calendar.setTime, which throws.
     */
    fun isDayInRange(day: Day, start: Day?, end: Day?): Boolean {
        val startNormalized = newUtcCalendar()
        startNormalized.time = start?.calendar?.time
        clearTime(startNormalized)
        val endNormalized = newUtcCalendar()
        endNormalized.time = end?.calendar?.time
        endNormalized[Calendar.HOUR_OF_DAY] = 23
        endNormalized[Calendar.MINUTE] = 59
        endNormalized[Calendar.SECOND] = 0
        endNormalized[Calendar.MILLISECOND] = 0
        val inRange = day.calendar
        return (inRange.timeInMillis >= startNormalized.timeInMillis
                && inRange.timeInMillis <= endNormalized.timeInMillis)
    }
    fun clearTime(c: Calendar) {
        c[Calendar.HOUR_OF_DAY] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        c[Calendar.MILLISECOND] = 0
    }
}
