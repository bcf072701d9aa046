/*
 * Title data for a month header: optional override text and the month's first day, which the
 * header formats when no override is set.
 */
package com.syralor.datepickernew.model

class MonthName {
    var nameOverride: String? = null
    /**
     * equals, hashCode and toString all read firstDay, so calling them before it is set throws.
     */
    lateinit var firstDay: Day

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonthName) return false
        val monthName = other
        if (firstDay != monthName.firstDay) return false
        return nameOverride == monthName.nameOverride
    }

    override fun hashCode(): Int {
        var result = firstDay.hashCode()
        result = 31 * result + (nameOverride?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MonthName(firstDay=$firstDay, nameOverride=$nameOverride)"
    }
}
