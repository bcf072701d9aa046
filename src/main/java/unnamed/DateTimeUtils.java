/*
 * Null-tolerant helpers built on Joda-Time. A null chronology falls back to an ISO one, and a null
 * instant falls back to the current system time. A partial's fields can be checked for contiguity,
 * and zoneCache is a shared map reference held in an AtomicReference. putZone adds a resolved zone
 * to a map under a name, and date format symbols are obtained through a reflective
 * getInstance(Locale) call.
 */
package unnamed;

import java.text.DateFormatSymbols;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;
import org.joda.time.chrono.ISOChronology;

public final class DateTimeUtils {
    public static final AtomicReference<Map<String, DateTimeZone>> zoneCache = new AtomicReference<>();

    public static final class Marker2 {
    }

    public static final Chronology withDefaultChronology(Chronology chronology) {
        // A null chronology is replaced by the result of ISOChronology.V().
        return chronology == null ? ISOChronology.V() : chronology;
    }

    public static final long currentMillisOrNow(ReadableInstant instant) {
        return instant == null ? System.currentTimeMillis() : instant.getMillis();
    }

    /**
     * Each field after the first must have a range duration type equal to the previous field's
     * duration type. For example, with year then monthOfYear, monthOfYear ranges over years, which
     * matches year's duration, so the check passes. Partials with zero or one field return true.
     */
    public static final boolean isContiguous(ReadablePartial partial) {
        if (partial != null) {
            DurationFieldType durationFieldType = null;
            for (int i = 0; i < partial.size(); i++) {
                DateTimeField field = partial.getField(i);
                // A field with no range duration field makes the partial non-contiguous wherever
                // it appears after the first field.
                if (i > 0 && (field.getRangeDurationField() == null || field.getRangeDurationField().getType() != durationFieldType)) {
                    return false;
                }
                durationFieldType = field.getDurationField().getType();
            }
            return true;
        }
        throw new IllegalArgumentException("Partial must not be null");
    }

    public static void putZone(LinkedHashMap map, String name, String zoneId) {
        try {
            // Any RuntimeException from resolving zoneId is swallowed, so a bad id just leaves no
            // entry for that name.
            map.put(name, DateTimeZone.d(zoneId));
        } catch (RuntimeException unused) {
        }
    }

    public static final DateFormatSymbols getDateFormatSymbols(Locale locale) {
        try {
            return (DateFormatSymbols) DateFormatSymbols.class.getMethod("getInstance", Locale.class).invoke(null, locale);
        } catch (Exception unused) {
            // Any failure in the reflective lookup or call falls back to the constructor for the
            // same locale.
            return new DateFormatSymbols(locale);
        }
    }
}
