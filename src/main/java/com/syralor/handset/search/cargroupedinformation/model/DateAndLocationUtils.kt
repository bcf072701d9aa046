/*
 * Builds a JSON object from a location id and a calendar's date and time fields, and maps a
 * zero-based month index to a month name. Both are stateless helpers on a singleton object.
 */
package com.syralor.handset.search.cargroupedinformation.model

import android.util.Log
import java.text.DateFormatSymbols
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject
import unnamed.AnalyticsConstants
import unnamed.DateFormatter

object DateAndLocationUtils {

    fun getDateAndLocationObject(dateAndTime: Calendar, locationId: String): JSONObject {

        val jsonData = JSONObject()
        val dateObjectData = JSONObject()
        val locationroot = JSONObject()
        // Puts the id under "Location" and year, month, day, hour and minute strings under "Date".
        // On a JSONException the object is still returned, holding only the keys added before it.
        try {

            locationroot.put("id", locationId)
            jsonData.put("Location", locationroot)
            dateObjectData.put("year", DateFormatter.getYearNumberAsString(dateAndTime))
            dateObjectData.put("month", DateFormatter.getMonthNumberAsString(dateAndTime))
            dateObjectData.put("day", DateFormatter.getDayNumberAsString(dateAndTime))
            dateObjectData.put("hour", DateFormatter.getHoursNumberAsString(dateAndTime))
            dateObjectData.put("minute", DateFormatter.getMinutesNumberAsString(dateAndTime))
            jsonData.put("Date", dateObjectData)
        } catch (e: JSONException) {
            if (AnalyticsConstants.DEV_LOGGING)
                Log.e("DateAndLocationUtils", "JSON Exception at DateAndLocationUtils.getDateAndLocationObject toString ${e.message}")
        }

        return jsonData
    }

    fun getMonthForInt(num: Int): String {
        val dfs = DateFormatSymbols()
        val months = dfs.months
        var month = "wrong"
        // Index 0 gives the default locale's first month, for example January in English; any
        // value outside 0..11 returns "wrong".
        if (num in 0..11) {
            month = months[num]
        }
        return month
    }
}
