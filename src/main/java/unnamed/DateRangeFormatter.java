/*
 * Formats a start and an end instant, in milliseconds, into display strings, showing the year only
 * where it is needed to read the range. Calendar field 1 is the year, and the current year comes
 * from CalendarUtils.today().
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateRangeFormatter {
    public static ValuePair<String, String> formatDateRange(Long l, Long l2) {
        ValuePair pair;
        if (l == null && l2 == null) {
            return new ValuePair<>(null, null);
        }
        // A missing start formats the end alone, and a missing end formats the start alone. Each
        // lone date shows its year only when it is not in the current year.
        if (l == null) {
            return new ValuePair<>(null, formatDate(l2.longValue()));
        }
        if (l2 == null) {
            return new ValuePair<>(formatDate(l.longValue()), null);
        }
        Calendar today = CalendarUtils.today();
        Calendar startCalendar = CalendarUtils.newCalendar(null);
        startCalendar.setTimeInMillis(l.longValue());
        Calendar endCalendar = CalendarUtils.newCalendar(null);
        endCalendar.setTimeInMillis(l2.longValue());
        // Same year, and it is the current year: neither string shows a year. Same year, but not
        // the current one: only the end carries it. Different years, such as a range across New
        // Year: both carry it.
        if (startCalendar.get(1) == endCalendar.get(1)) {
            if (startCalendar.get(1) == today.get(1)) {
                Locale locale = Locale.getDefault();
                pair = new ValuePair(formatMonthDay(l.longValue(), locale), formatMonthDay(l2.longValue(), locale));
            } else {
                Locale locale2 = Locale.getDefault();
                pair = new ValuePair(formatMonthDay(l.longValue(), locale2), formatYearMonthDay(l2.longValue(), locale2));
            }
        } else {
            Locale locale3 = Locale.getDefault();
            pair = new ValuePair(formatYearMonthDay(l.longValue(), locale3), formatYearMonthDay(l2.longValue(), locale3));
        }
        return pair;
    }

    public static String formatDate(long j) {
        Calendar today = CalendarUtils.today();
        Calendar calendar = CalendarUtils.newCalendar(null);
        calendar.setTimeInMillis(j);
        // Compares years only, so any date in the current year drops its year.
        return today.get(1) == calendar.get(1) ? formatMonthDay(j, Locale.getDefault()) : formatYearMonthDay(j, Locale.getDefault());
    }

    public static String formatMonthDay(long j, Locale locale) {
        return CalendarUtils.dateFormat("MMMd", locale).format(new Date(j));
    }

    public static String formatYearMonthDay(long j, Locale locale) {
        return CalendarUtils.dateFormat("yMMMd", locale).format(new Date(j));
    }
}
