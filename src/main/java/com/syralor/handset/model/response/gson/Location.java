/*
 * Describes a place with a local date and time plus a time zone, and turns them into Joda
 * instants. getLocalDateTime picks the local time and convertStringToTimeZone picks the zone,
 * either from timeZoneIdentifier or from the offset string in timeZone. getDateTime, getUTCMillis
 * and getUTCTimeDate combine the two. getDateTime keeps its first result in the transient dateTime
 * field, while the two UTC methods recompute on every call. The class is Serializable; its
 * transient fields are dropped and are refilled lazily or by setTimeDate.
 */
package com.syralor.handset.model.response.gson;

import com.syralor.handset.model.response.FormattedDate;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

import unnamed.StringUtils;

public final class Location implements Serializable {

    /**
     * Shared by every valueOf call, so a setter called on it changes the instance that all such
     * callers hold.
     */
    private static final Location EMPTY = new Location();
    private static final long serialVersionUID = -5988393445687959540L;
    private String city;
    private boolean commissionable;
    private String country;
    private FormattedDate date;
    private String time;
    private transient DateTime dateTime; // cached result of getDateTime()
    private String iataCode;
    private String id;
    private String name;
    private String streetAddress;
    private String supplier;
    private String type;
    private String timeZone;
    /**
     * Set only through setTimeDate; while it is null, getLocalDateTime falls back to date.
     */
    private transient LocalDateTime timeDate;

    private String timeZoneIdentifier;

    /**
     * A non-blank timeZoneIdentifier wins, and the timeZoneOffsetString argument is then ignored.
     */
    private DateTimeZone convertStringToTimeZone(String timeZoneOffsetString) {

        if (StringUtils.isNotBlank(timeZoneIdentifier)) {
            return DateTimeZone.forID(timeZoneIdentifier);
        } else {
            if (timeZoneOffsetString != null && timeZoneOffsetString.length() > 0) {
                // The offset is read as decimal hours: the whole part gives the hours and the
                // fraction times 60 gives the minutes, so "+5.5" yields 5 hours and 30 minutes.
                DecimalFormat decimalFormat = new DecimalFormat("+#;-#");
                int formattedHours = decimalFormat.parse(timeZoneOffsetString.trim(), new ParsePosition(0)).intValue();
                double conversionHrsToMins = decimalFormat.parse(timeZoneOffsetString.trim(), new ParsePosition(0)).doubleValue();
                double floorOfHours = Math.floor(conversionHrsToMins);
                double insertAfterPoint = conversionHrsToMins - formattedHours;
                int formattedMins = (int) (60 * insertAfterPoint);
                return DateTimeZone.forOffsetHoursMinutes(formattedHours, formattedMins);
            }
            // A null or empty offset falls back to a zero offset, that is UTC.
            return DateTimeZone.forOffsetHoursMinutes(0, 0);
        }
    }

    /**
     * Returns a shared empty location.
     */
    public static Location valueOf() {
        return EMPTY;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    /**
     * After the first call the cached value is returned even if timeZone, date or timeDate change
     * later. Because the field is transient, it is rebuilt on first use after deserialization.
     */
    public DateTime getDateTime() {
        if (dateTime == null) {
            DateTimeZone tz = convertStringToTimeZone(getTimeZone());
            dateTime = getLocalDateTime().toDateTime(tz);
        }
        return dateTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Prefers timeDate; when that is null the result comes from date, which must then be set.
     */
    public LocalDateTime getLocalDateTime() {
        return timeDate == null ? date.getDate() : timeDate;
    }

    public String getName() {
        return name;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getType() {
        return type;
    }

    /**
     * Re-zoning to UTC keeps the same instant, so these millis equal those of the zoned DateTime
     * built on the line before.
     */
    public long getUTCMillis() {
        DateTimeZone tz = convertStringToTimeZone(getTimeZone());
        DateTime dateTime = getLocalDateTime().toDateTime(tz);
        return new DateTime(dateTime, DateTimeZone.UTC).getMillis();
    }

    /**
     * Same instant as getDateTime, but expressed in UTC and never cached.
     */
    public DateTime getUTCTimeDate() {
        DateTimeZone tz = convertStringToTimeZone(getTimeZone());
        DateTime dateTime = getLocalDateTime().toDateTime(tz);
        return new DateTime(dateTime, DateTimeZone.UTC);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((city == null) ? 0 : city.hashCode());
        result = prime * result + (commissionable ? 1231 : 1237);
        result = prime * result + ((country == null) ? 0 : country.hashCode());
        result = prime * result + ((iataCode == null) ? 0 : iataCode.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((streetAddress == null) ? 0 : streetAddress.hashCode());
        result = prime * result + ((supplier == null) ? 0 : supplier.hashCode());
        result = prime * result + ((time == null) ? 0 : time.hashCode());
        result = prime * result + ((date == null) ? 0 : date.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + ((timeZone == null) ? 0 : timeZone.hashCode());
        return result;
    }

    public boolean isCommissionable() {
        return commissionable;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommissionable(boolean commissionable) {
        this.commissionable = commissionable;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDate(FormattedDate date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setTimeDate(Date timeDate) {
        this.timeDate = timeDate.getLocalDateTime();
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setType(String type) {
        this.type = type;
    }
}
