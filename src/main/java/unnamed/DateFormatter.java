package unnamed;

import java.util.Calendar;

/**
 * The date fields of the legacy API's date objects, as strings: month 1-12, hour 0-23.
 */
public final class DateFormatter {

    public static String getYearNumberAsString(Calendar calendar) {
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    public static String getMonthNumberAsString(Calendar calendar) {
        return String.valueOf(calendar.get(Calendar.MONTH) + 1);
    }

    /** Month and two-digit year as a card shows its expiry, e.g. "06/27". */
    public static String getMonthAndYearNumberAsString(Calendar calendar) {
        return String.format(java.util.Locale.US, "%02d/%02d", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR) % 100);
    }

    public static String getDayNumberAsString(Calendar calendar) {
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static String getHoursNumberAsString(Calendar calendar) {
        return String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
    }

    public static String getMinutesNumberAsString(Calendar calendar) {
        return String.valueOf(calendar.get(Calendar.MINUTE));
    }
}
