/*
 * Turns one JSON opening-hours entry into plain ints and flags. The constructor reads the weekday
 * and the two all-day flags directly, and splits OpensAt and ClosesAt through hoursAndMinutes. The
 * flags are stored separately from the times, so an all-day entry without times reads as 00:00 to
 * 00:00.
 */
package com.syralor.handset.model.response;

import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One weekday's opening hours of a place ("oh" entries): WeekDay (1 = Sunday, as
 * Calendar.DAY_OF_WEEK), OpensAt and ClosesAt as "HH:mm", OpenAllDay, ClosedAllDay.
 */
public class OpeningTime implements Serializable {

    private int mDay;
    private int mOpensAtHours;
    private int mOpensAtMinutes;
    private int mClosesAtHours;
    private int mClosesAtMinutes;
    private boolean mOpenAllDay;
    private boolean mClosedAllDay;

    /**
     * Both times are parsed into local arrays before any time field is set.
     */
    public OpeningTime(JSONObject json) {
        mDay = JSONParser.parseIntField(json, "WeekDay");
        mOpenAllDay = JSONParser.parseBooleanField(json, "OpenAllDay");
        mClosedAllDay = JSONParser.parseBooleanField(json, "ClosedAllDay");
        int[] opens = hoursAndMinutes(JSONParser.parseStringField(json, "OpensAt"));
        int[] closes = hoursAndMinutes(JSONParser.parseStringField(json, "ClosesAt"));
        mOpensAtHours = opens[0];
        mOpensAtMinutes = opens[1];
        mClosesAtHours = closes[0];
        mClosesAtMinutes = closes[1];
    }

    /**
     * Splits a time on the colon and trims each part. For example "09:30" gives {9, 30} and " 17 :
     * 05" gives {17, 5}. A null string, or one without a colon, gives {0, 0}, and a non-numeric
     * part throws NumberFormatException. Any parts after the second are ignored.
     */
    private static int[] hoursAndMinutes(String time) {
        if (time == null || !time.contains(":")) {
            return new int[]{0, 0};
        }
        String[] parts = time.split(":");
        return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }

    /**
     * Returns the WeekDay number unchanged, with no check on its range.
     */
    public int getmDay() {
        return mDay;
    }

    public int getmOpensAtHours() {
        return mOpensAtHours;
    }

    public int getmOpensAtMinutes() {
        return mOpensAtMinutes;
    }

    public int getmClosesAtHours() {
        return mClosesAtHours;
    }

    public int getmClosesAtMinutes() {
        return mClosesAtMinutes;
    }

    public boolean ismOpenAllDay() {
        return mOpenAllDay;
    }

    public boolean ismClosedAllDay() {
        return mClosedAllDay;
    }
}
