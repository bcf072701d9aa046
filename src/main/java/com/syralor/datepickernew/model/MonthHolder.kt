/*
 * One item of the month list, carrying a name that the header holder reads and a Month that the
 * body holder reads. Equality needs the same itemType object, an equal name and an equal month
 * (null matching only null), and the same id.
 */
package com.syralor.datepickernew.model

class MonthHolder(
    val itemType: MonthItemType,
    val monthName: MonthName?,
    val month: Month?,
    val id: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonthHolder) return false
        val that: MonthHolder = other
        if (itemType !== that.itemType) return false
        return if (monthName != that.monthName) false else if (month != that.month) false else id == that.id
    }

    override fun hashCode(): Int {
        var result: Int = itemType.hashCode()
        result = 31 * result + (monthName?.hashCode() ?: 0)
        result = 31 * result + (month?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "MonthHolder(itemType=$itemType, monthName=$monthName, month=$month, id=$id)"
    }
}
