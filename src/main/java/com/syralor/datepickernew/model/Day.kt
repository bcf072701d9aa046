/*
 * Models one calendar day: a UTC calendar set to the given instant, a flag for whether it falls on
 * today's UTC date, and mutable selection and display flags. Equality and hashing use only year
 * and day of year, so flags and time of day never affect them and a Day stays findable in hashed
 * sets while its flags change.
 */
package com.syralor.datepickernew.model

import com.syralor.datepickernew.selection.SelectionState
import com.syralor.datepickernew.utils.DateUtils

import java.util.Calendar

class Day(calendar: Calendar) {
    val calendar: Calendar
    val isToday: Boolean

    var selectionState: SelectionState? = null

    var isAnimated: Boolean = false
    var isEnabled: Boolean = false
    var isPressed: Boolean = false
    var isFocused: Boolean = false
    var isSelectable: Boolean = false
    var isDisabled: Boolean = false
    var isRangeStart: Boolean = false
    var isRangeEnd: Boolean = false
    var isInRange: Boolean = false
    var isStartDay: Boolean = false
    var isEndDay: Boolean = false
    var isHighlighted: Boolean = false

    var selectionStart: Calendar? = null
    var selectionEnd: Calendar? = null

    init {
        this.calendar =  DateUtils.newUtcCalendar().apply { time = calendar.time }
        val date = calendar.time
        val today = DateUtils.newUtcCalendar()
        val other = DateUtils.newUtcCalendar().apply { time = date }
        // isToday is fixed at construction, so a Day kept past midnight UTC keeps its old value.
        this.isToday = date != null &&
                today.get(Calendar.DAY_OF_MONTH) == other.get(Calendar.DAY_OF_MONTH) &&
                today.get(Calendar.MONTH) == other.get(Calendar.MONTH) &&
                today.get(Calendar.YEAR) == other.get(Calendar.YEAR)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val day = other as Day
        val c: Calendar? = day.calendar
        return c != null && c.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                c.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
    }

    override fun hashCode(): Int {
        // Hashes can collide across years: day 40 of year Y and day 9 of year Y+1 both give
        // 31*Y+40, and equals then tells them apart.
        return 31 * calendar.get(Calendar.YEAR) + calendar.get(Calendar.DAY_OF_YEAR)
    }

    override fun toString(): String {
        return "Day{" +
                "day=" + calendar.time +
                '}'
    }
}
