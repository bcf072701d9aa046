/*
 * Builds a Date from the current time shifted by a GMT offset given as a string of hours, such as
 * "+2" or "-5.5", after removing the device zone's daylight-saving amount. A null or blank offset,
 * or any failure while shifting, leaves the plain current time.
 */
package com.syralor.handset.model.response.gson;

import java.util.Calendar;
import java.util.TimeZone;

import unnamed.StringUtils;

public class LocationUtils {

    private static long getTimeZoneInMiliSeconds(String timeZone) {
        // Fractional hours work: "5.5" gives 5.5 × 3,600,000 = 19,800,000 ms. Text that is not a
        // number throws NumberFormatException, which the caller catches.
        Double gmt = Double.parseDouble(timeZone);
        // hours to milliseconds
        return Double.valueOf(gmt * 3.6E06).longValue();
    }

    public static java.util.Date retrieveLocalTime(String gmt) {
        long now = System.currentTimeMillis();
        java.util.Date today = new java.util.Date(now);
        try {
            Calendar cal = Calendar.getInstance();
            int times = 0;               //default is milliseconds
            TimeZone timezone = cal.getTimeZone();
            if (timezone.inDaylightTime(today)) {
                times = timezone.getDSTSavings();
            }
            if (gmt != null && !StringUtils.isBlank(gmt)) {
                String gmtModified;
                if (gmt.startsWith("+") == true) {
                    gmtModified = gmt.substring(1);
                } else {
                    gmtModified = gmt;
                }
                long gmtMiliSeconds = now - times + LocationUtils.getTimeZoneInMiliSeconds(gmtModified);
                today = new java.util.Date(gmtMiliSeconds);
            }
        } catch (Exception e) {
        }
        return today;
    }
}
