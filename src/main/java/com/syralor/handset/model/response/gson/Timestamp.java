/*
 * Stores a wall-clock minute as year, month (1 to 12), day, hour and minute. It converts between
 * those fields and Unix seconds through a Calendar in the device's default time zone.
 * fromTimestamp and setTimeStamp fill the fields from seconds, and getCalendar and getTimeStamp
 * rebuild the instant from them. The no-arg constructor leaves every field null, so the int
 * getters and getCalendar throw NullPointerException until the fields they read are set.
 */
package com.syralor.handset.model.response.gson;

import java.util.Calendar;

public class Timestamp {

    /**
     * Boxed so an unset field is null; equals and hashCode both treat null as a value of its own,
     * so they agree with each other.
     */
    private Integer year;
    private Integer month;
    private Integer day;
    private Integer hour;
    private Integer minute;

    /**
     * The private constructors chain upward, each setting one more field, so only the full
     * five-field form is public.
     */
    private Timestamp(int year) {
        setYear(year);
    }

    private Timestamp(int year, int month) {
        this(year);
        setMonth(month);
    }

    private Timestamp(int year, int month, int day) {
        this(year, month);
        setDay(day);
    }

    private Timestamp(int year, int month, int day, int hour) {
        this(year, month, day);
        setHour(hour);
    }

    public Timestamp(int year, int month, int day, int hour, int minute) {
        this(year, month, day, hour);
        setMinute(minute);
    }

    public Timestamp() {
    }

    public static Timestamp fromTimestamp(long timeStamp) {
        Timestamp pulledTimestamp = new Timestamp();
        pulledTimestamp.setTimeStamp(timeStamp);
        return pulledTimestamp;
    }

    private Calendar newCalendar() {
        return Calendar.getInstance();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        Timestamp timestamp = (Timestamp) o;

        if (day != null ? !day.equals(timestamp.day) : timestamp.day != null) return false;
        if (hour != null ? !hour.equals(timestamp.hour) : timestamp.hour != null) return false;
        if (minute != null ? !minute.equals(timestamp.minute) : timestamp.minute != null) return false;
        if (month != null ? !month.equals(timestamp.month) : timestamp.month != null) return false;
        if (year != null ? !year.equals(timestamp.year) : timestamp.year != null) return false;

        return true;
    }

    public Calendar getCalendar() {
        Calendar calendar = newCalendar();

        calendar.setTimeInMillis(0L);
        // The stored month is 1-based and Calendar's is 0-based, so March, stored as 3, is set as
        // 2. Seconds are forced to 0, and the milliseconds zeroed on the line above stay 0.
        calendar.set(year, month - 1, day, hour, minute, 0);

        return calendar;
    }

    /**
     * Builds this package's Date type, not java.util.Date, from day, month and year only, passing
     * the month value unchanged.
     */
    public Date getDate() {
        Date date = new Date();
        date.setDay(day);
        date.setMonth(month);
        date.setYear(year);
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Divides milliseconds by 1000 to give whole Unix seconds; because getCalendar zeroes seconds
     * and milliseconds, the result lands on a whole minute.
     */
    public long getTimeStamp() {
        return getCalendar().getTimeInMillis() / 1000;
    }

    public int getYear() {
        return year;
    }

    @Override
    public int hashCode() {
        int result = year != null ? year.hashCode() : 0;
        result = 31 * result + (month != null ? month.hashCode() : 0);
        result = 31 * result + (day != null ? day.hashCode() : 0);
        result = 31 * result + (hour != null ? hour.hashCode() : 0);
        result = 31 * result + (minute != null ? minute.hashCode() : 0);
        return result;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setTimeStamp(long timeStamp) {

        try {
            Calendar calendar = newCalendar();
            // Seconds become milliseconds in long arithmetic. The fields are then read in the
            // default time zone, so the same seconds give different fields in different zones.
            calendar.setTimeInMillis(timeStamp * 1000L);

            year = calendar.get(Calendar.YEAR);
            // Adds 1 to Calendar's 0-based month so January is stored as 1, the inverse of the
            // month - 1 in getCalendar.
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        } catch (Exception ignored) {
        }
    }

    public void setYear(int year) {
        this.year = year;
    }
}
