package unnamed

import org.joda.time.DateTime
import org.json.JSONObject

object JodaJsonUtils {
    /** A date as the legacy API takes it: year, month (1-12), day, hour and minute. */
    fun jodaToJSON(date: DateTime): JSONObject = JSONObject()
        .put("year", date.year)
        .put("month", date.monthOfYear)
        .put("day", date.dayOfMonth)
        .put("hour", date.hourOfDay)
        .put("minute", date.minuteOfHour)
}
