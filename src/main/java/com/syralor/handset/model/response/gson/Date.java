package com.syralor.handset.model.response.gson;

import java.util.Calendar;

import org.joda.time.LocalDateTime;

/** A local date and time of a booking. */
public class Date {

    private LocalDateTime localDateTime;

    public Date(LocalDateTime localDateTime) {
        this.localDateTime = localDateTime;
    }

    /** A day at midnight (the month counts from 1); setHour and setMinute give its time. */
    public Date(int year, int month, int day) {
        this(new LocalDateTime(year, month, day, 0, 0));
    }

    public void setHour(int hour) {
        localDateTime = localDateTime.withHourOfDay(hour);
    }

    public void setMinute(int minute) {
        localDateTime = localDateTime.withMinuteOfHour(minute);
    }

    public LocalDateTime getLocalDateTime() {
        return localDateTime;
    }

    /** This date and time in the device's time zone. */
    public Calendar getCalendar() {
        return localDateTime.toDateTime().toGregorianCalendar();
    }

    /** The same time as a java.util.Date in the device's time zone (as the amend hub formats it). */
    public java.util.Date getJavaDate() {
        return localDateTime.toDate();
    }
}
