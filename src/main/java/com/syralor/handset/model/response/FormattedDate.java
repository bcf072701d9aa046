package com.syralor.handset.model.response;

import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A date and time as the legacy API sends it: year, month (1-based), day, hour and minute, each as
 * a string.
 */
public class FormattedDate implements Serializable {

    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;

    public void setDate(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        year = String.valueOf(calendar.get(Calendar.YEAR));
        month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        minute = String.valueOf(calendar.get(Calendar.MINUTE));
    }

    public void setDate(LocalDateTime date) {
        if (date != null) {
            setDate(date.toDateTime().toCalendar(null));
        }
    }

    /** The local date and time of the fields; null while the year is unset. */
    public LocalDateTime getDate() {
        if (year == null) {
            return null;
        }
        return new LocalDateTime(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day),
                hour == null ? 0 : Integer.parseInt(hour), minute == null ? 0 : Integer.parseInt(minute));
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    /** The date as the JSON object the requests carry, e.g. {"year":"2026","month":"7",...}. */
    public String toDateString() {
        JSONObject json = new JSONObject();
        try {
            json.put("year", year).put("month", month).put("day", day).put("hour", hour).put("minute", minute);
        } catch (JSONException ignored) {
            // only null keys throw
        }
        return json.toString();
    }
}
