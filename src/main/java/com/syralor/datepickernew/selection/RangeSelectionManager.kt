/*
 * Maps each calendar Day to a SelectionState for drawing a range selection, using the flags that
 * CalendarUtils.createMonthDay sets and a stored range. getSelectedState first asks isInRange. For
 * a day outside the open range it reads the day's flags, and it may record startDay, selectedRange
 * and rangeOpen along the way. An end day can only pair with a start that an earlier call
 * recorded. Otherwise the state comes from comparing the day with the stored range ends.
 */
package com.syralor.datepickernew.selection

import com.syralor.datepickernew.listeners.OnDaySelectedListener
import com.syralor.datepickernew.model.Day
import com.syralor.datepickernew.selection.SelectionState.END_RANGE_DAY
import com.syralor.datepickernew.selection.SelectionState.RANGE_DAY_AT_END
import com.syralor.datepickernew.selection.SelectionState.RANGE_DAY_AT_START
import com.syralor.datepickernew.selection.SelectionState.RANGE_DAY_MIDDLE
import com.syralor.datepickernew.selection.SelectionState.START_RANGE_DAY
import com.syralor.datepickernew.selection.SelectionState.START_RANGE_DAY_AND_END_RANGE_DAY
import com.syralor.datepickernew.selection.SelectionState.START_RANGE_DAY_WITHOUT_END
import com.syralor.datepickernew.utils.DateUtils
import java.util.Calendar
import unnamed.FieldOptions
import unnamed.ifBothNotNull

/**
 * Responsible for manage the selection events for a SelectionMode Range.
 */
class RangeSelectionManager {
    /**
     * Start and end Days of the current range; null until a focused or pressed day, or a caller,
     * sets it.
     */
    var selectedRange: FieldOptions<Day?, Day?>? = null
    var startDay: Day? = null
    var daySelectedListener: OnDaySelectedListener? = null
    /**
     * While false, isInRange always returns false, so getSelectedState always goes through the
     * flag checks.
     */
    var rangeOpen = false
    /**
     * When set while rangeOpen is true, this is the only day isInRange accepts, and selectedRange
     * is ignored.
     */
    var pendingDay: Day? = null

    fun getSelectedState(day: Day): SelectionState {
        if (!isInRange(day)) {
            // createMonthDay marks a range start as isDisabled, an end as isFocused, a one-day
            // range as isPressed and inner days as isEnabled. A day with several flags takes the
            // first match here, so isEnabled wins over isFocused.
            if (day.isDisabled) {
                startDay = day
                return START_RANGE_DAY
            } else if (day.isRangeEnd && day.isEnabled) {
                return RANGE_DAY_AT_START
            } else if (day.isInRange && day.isEnabled) {
                return RANGE_DAY_AT_END
            } else if (day.isEnabled) {
                return RANGE_DAY_MIDDLE
            } else if (day.isFocused) {
                selectedRange = FieldOptions(startDay, day)
                rangeOpen = true
                return END_RANGE_DAY
            } else if (day.isPressed) {
                // The range is replaced only when both selectionStart and selectionEnd are
                // non-null, but rangeOpen is set in either case.
                ifBothNotNull(day.selectionStart, day.selectionEnd) { pickup: Calendar, dropOff: Calendar -> selectedRange = FieldOptions(Day(pickup), Day(dropOff)) }
                rangeOpen = true
                return START_RANGE_DAY_AND_END_RANGE_DAY
            }
        }
        val range = selectedRange
        // Reached by days inside the open range and by days that match no flag; with no stored
        // range, every such day gets START_RANGE_DAY_WITHOUT_END.
        range ?: return START_RANGE_DAY_WITHOUT_END
        if (day == range.first && day == range.second) {
            return START_RANGE_DAY_AND_END_RANGE_DAY
        } else if (day == range.first) {
            return START_RANGE_DAY
        } else if (day == range.second) {
            return END_RANGE_DAY
        } else if (DateUtils.isDayInRange(day, range.first, range.second) && !day.isRangeEnd && !day.isInRange) {
            return RANGE_DAY_MIDDLE
        } else if (DateUtils.isDayInRange(day, range.first, range.second) && day.isRangeEnd) {
            return RANGE_DAY_AT_START
        } else if (DateUtils.isDayInRange(day, range.first, range.second) && day.isInRange) {
            return RANGE_DAY_AT_END
        } else return START_RANGE_DAY_WITHOUT_END
    }

    fun isInRange(day: Day): Boolean {
        if (rangeOpen) {
            if (pendingDay != null) {
                return day == pendingDay
            } else if (selectedRange != null) {
                val range = selectedRange
                // Both ends must be present before the date comparison runs; otherwise the day
                // counts as outside the range.
                if (range!!.first != null && range.second != null) {
                    return DateUtils.isDayInRange(day, range.first, range.second)
                }
            }
        }
        return false
    }
}
