/*
 * Turns a Calendar into a JSONObject with month, day, hour, minute and year keys. The values are
 * ints or strings, depending on isNumber. Any exception while building the object yields null.
 */
package unnamed

import java.util.Calendar

import org.json.JSONObject

object DateUtils2 {
    @JvmStatic
    @JvmOverloads
    fun getDateObject(calendar: Calendar, isNumber: Boolean = false): JSONObject? {
        return if (isNumber) {
            // These indices are the Calendar field constants MONTH (2), DAY_OF_MONTH (5),
            // HOUR_OF_DAY (11), MINUTE (12) and YEAR (1). MONTH is zero-based, so January 0
            // becomes 1.
            getJsonFromDate(calendar[2] + 1, calendar[5], calendar[11], calendar[12], calendar[1])
        } else {
            getJsonFromDate(
                getMonthNumberAsString(calendar),
                getDayNumberAsString(calendar),
                getHoursNumberAsString(calendar),
                getMinutesNumberAsString(calendar),
                getYearNumberAsString(calendar)
            )
        }
    }

    /**
     * The generic T lets the int branch and the string branch share one builder.
     */
    private inline fun <T> getJsonFromDate(month: T, day: T, hours: T, minutes: T, years: T): JSONObject? {
        return try {
            val obj = JSONObject()
            obj.put("month", month)
            obj.put("day", day)
            obj.put("hour", hours)
            obj.put("minute", minutes)
            obj.put("year", years)
            obj
        } catch (e: Exception) {
            null
        }
    }
}
