/*
 * Mutable bean pairing a day-of-week string with an opening-time string, both kept as raw text and
 * reachable directly or through accessors.
 */
package com.syralor.handset.search.closedLocation.model;

public class OpeningTimeData {
    public String dayOfWeek;
    public String openingTime;

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }
}
