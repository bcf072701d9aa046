package com.syralor.handset.model.response.gson;

import java.util.Calendar;

import org.joda.time.LocalDateTime;

/**
 * A local date and time of a booking, as the amend answer carries it: year, month (from 1), day,
 * hour and minute.
 */
public class Date {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    /** A day at midnight (the month counts from 1); setHour and setMinute give its time. */
    public Date(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public Date(LocalDateTime localDateTime) {
        this(localDateTime.getYear(), localDateTime.getMonthOfYear(), localDateTime.getDayOfMonth());
        hour = localDateTime.getHourOfDay();
        minute = localDateTime.getMinuteOfHour();
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public LocalDateTime getLocalDateTime() {
        return new LocalDateTime(year, month, day, hour, minute);
    }

    /** This date and time in the device's time zone. */
    public Calendar getCalendar() {
        return getLocalDateTime().toDateTime().toGregorianCalendar();
    }

    /** The same time as a java.util.Date in the device's time zone (as the amend hub formats it). */
    public java.util.Date getJavaDate() {
        return getLocalDateTime().toDate();
    }
}
