package com.syralor.datepickernew.utils

import com.syralor.datepickernew.firstDayOfWeek
import com.syralor.datepickernew.model.Day
import java.util.Calendar
import unnamed.FieldOptions

internal object CalendarUtils {
    /**
     * Read afresh on each access. after() also compares time of day, so today
     * itself is matched by the separate date-field check.
     */
    private val today: Calendar get() = DateUtils.newUtcCalendar()
    /**
     * While this is null, no day gets selection flags.
     */
    var selectedRange: FieldOptions<out Calendar, out Calendar>? = null
    /**
     * Creates a new day and adds the properties according to the current DateRanges.
     *
     * @param calendar Day to add the data to.
     * @param month    Indicates the current Month with the day.
     * @return A new day with properties set, if it's selected or not, if it's future, previous, etc.
     */
    fun createMonthDay(calendar: Calendar, month: Int): Day {
        val day = Day(calendar)
        // Selectable when it lies in the shown month and is after today, or is today itself
        day.isSelectable =
            calendar.get(Calendar.MONTH) == month && calendar.after(today) || calendar[Calendar.MONTH] == month && DateUtils.newUtcCalendar().let { now ->
                calendar[Calendar.YEAR] == now[Calendar.YEAR] && calendar[Calendar.MONTH] == now[Calendar.MONTH] && calendar[Calendar.DAY_OF_MONTH] == now[Calendar.DAY_OF_MONTH]
            }
        // True for any day outside the shown month, earlier or later.
        day.isRangeStart =
            calendar[Calendar.MONTH] > month || calendar[Calendar.MONTH] < month

        day.isEndDay = day.calendar.get(Calendar.DAY_OF_WEEK) == firstDayOfWeek
        if (selectedRange != null) {
            val range = selectedRange
            // Once set, both bounds must be non-null, or these lines throw.
            val rangeStart = Day(range!!.first!!)
            val rangeEnd = Day(range.second!!)
            // Flags read by RangeSelectionManager: same day gives isPressed plus both bounds;
            // start gives isDisabled; end gives isFocused; between gives isEnabled. All are
            // highlighted, and a bound's hour of day is copied onto the matching day.
            if (day == rangeStart && day == rangeEnd) {
                day.calendar[Calendar.HOUR_OF_DAY] = rangeStart.calendar[Calendar.HOUR_OF_DAY]
                day.isPressed = (true)
                day.isHighlighted = (true)
                day.selectionStart = (rangeStart.calendar)
                day.selectionEnd = (rangeEnd.calendar)
            } else if (day == rangeStart) {
                day.calendar[Calendar.HOUR_OF_DAY] = rangeStart.calendar[Calendar.HOUR_OF_DAY]
                day.isDisabled = (true)
                day.isHighlighted = (true)
            } else if (day == rangeEnd) {
                day.calendar[Calendar.HOUR_OF_DAY] = rangeEnd.calendar[Calendar.HOUR_OF_DAY]
                day.isFocused = (true)
                day.isHighlighted = (true)
            } else if (DateUtils.isDayInRange(day, rangeStart, rangeEnd)) {
                day.isEnabled =(true)
                day.isHighlighted =(true)
            }
        }
        return day
    }
}
