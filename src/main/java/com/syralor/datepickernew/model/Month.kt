/*
 * Groups a first day with the days shown for a month; equality compares the first day and the days
 * in order, each by Day's date-only equality.
 */
package com.syralor.datepickernew.model

import java.util.ArrayList

class Month(val firstDay: Day, days: ArrayList<Day>) {
    /**
     * Keeps the passed ArrayList itself, so later changes to that list show through here.
     */
    val days: List<Day> = days

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Month) return false
        val month = o
        if (firstDay != month.firstDay) return false
        return days == month.days
    }

    override fun hashCode(): Int {
        var result = firstDay.hashCode()
        result = 31 * result + days.hashCode()
        return result
    }

    override fun toString(): String {
        return "Month(firstDay=$firstDay, days=$days)"
    }
}
