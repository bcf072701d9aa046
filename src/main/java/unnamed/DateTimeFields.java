/*
 * Adds field getters, a string form and Calendar conversion to a Joda instant. Every getter casts
 * this to BaseDateTime and reads its value at getMillis() through e(). A subclass that is not a
 * BaseDateTime fails with ClassCastException.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.convert.ToString;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DateTimeZone;
import org.joda.time.base.BaseDateTime;

public abstract class DateTimeFields extends BaseInstant {

    /**
     * The field type passed in selects the value, so this one method covers any DateTimeFieldType.
     */
    public final int getFieldValue(DateTimeFieldType dateTimeFieldType) {
        BaseDateTime baseDateTime = (BaseDateTime) this;
        return dateTimeFieldType.b(baseDateTime.e()).c(baseDateTime.getMillis());
    }

    public final int getDayOfMonth() {
        BaseDateTime baseDateTime = (BaseDateTime) this;
        return baseDateTime.e().f().c(baseDateTime.getMillis());
    }

    public final int getWeekOfWeekyear() {
        BaseDateTime baseDateTime = (BaseDateTime) this;
        return baseDateTime.e().r().c(baseDateTime.getMillis());
    }

    public final int getDayOfYear() {
        BaseDateTime baseDateTime = (BaseDateTime) this;
        return baseDateTime.e().y().c(baseDateTime.getMillis());
    }

    public final int getHourOfDay() {
        BaseDateTime baseDateTime = (BaseDateTime) this;
        return baseDateTime.e().A().c(baseDateTime.getMillis());
    }

    public final int getMonthOfYear() {
        BaseDateTime baseDateTime = (BaseDateTime) this;
        return baseDateTime.e().N().c(baseDateTime.getMillis());
    }

    @Override
    @ToString
    public final String toString() {
        // @ToString marks this as the Joda-Convert string form, so those conversions use the
        // DATE_TIME format.
        return DateTimeFormats.DATE_TIME.print(this);
    }

    public final Calendar toCalendar(Locale locale) {
        // A null locale falls back to the platform default.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        Calendar calendar = Calendar.getInstance(getZone().w(), locale);
        calendar.setTime(toDate());
        return calendar;
    }

    public final GregorianCalendar toGregorianCalendar() {
        DateTimeZone zone = getZone();
        // Unlike toCalendar, this always uses the platform default locale; only the zone is set
        // from getZone().
        GregorianCalendar gregorianCalendar = new GregorianCalendar(zone.w());
        gregorianCalendar.setTime(toDate());
        return gregorianCalendar;
    }
}
