/*
 * Converts Joda DateTime values to UTC Calendars for the same instant, dropping the DateTime's own
 * zone; map casts its argument, so non-DateTime input throws ClassCastException.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

import org.joda.time.DateTime;

public final class DateTimeToCalendarMapper extends BaseListMapper {
    public static Calendar toCalendar(DateTime dateTime) {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.setTimeInMillis(dateTime.getMillis());
        return instance;
    }

    @Override
    public final Object map(Object obj) {
        return toCalendar((DateTime) obj);
    }
}
