/*
 * Converts java.util.Calendar objects for Joda-Time. toDateTime picks the chronology that matches
 * the calendar's kind and its Julian-to-Gregorian cutover. toDefaultDateTime first turns the
 * calendar's own time zone into a DateTimeZone and then calls toDateTime. toMillis reads the
 * calendar's epoch milliseconds.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.joda.time.chrono.BuddhistChronology;
import org.joda.time.chrono.GJChronology;
import org.joda.time.chrono.GregorianChronology;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.JulianChronology;

public final class CalendarChronologyConverter
        extends ClassDescriptor implements DateTimeConverter
{
    // Singleton.
    public static final CalendarChronologyConverter INSTANCE = new CalendarChronologyConverter();

    @Override
    public final Chronology toDateTime( Object object, DateTimeZone zone )
    {
        Class<?> cls = object.getClass();
        // Matched by class-name suffix and tested before the GregorianCalendar branch, so a
        // Buddhist calendar class that also extends GregorianCalendar still gets the Buddhist
        // chronology.
        if ( cls.getName().endsWith( ".BuddhistCalendar" ) )
        {
            return BuddhistChronology.getInstance( zone );
        } else if ( object instanceof GregorianCalendar )
        {
            GregorianCalendar gcal = (GregorianCalendar) object;
            // The Gregorian change date marks the switch from Julian to Gregorian rules:
            // Long.MIN_VALUE means Gregorian rules throughout and Long.MAX_VALUE means Julian
            // rules throughout. The trailing 4 in each call is the minimum number of days in the
            // first week.
            long cutover = gcal.getGregorianChange().getTime();
            if ( cutover == Long.MIN_VALUE )
            {
                return GregorianChronology.getInstance( zone, 4 );
            } else if ( cutover == Long.MAX_VALUE )
            {
                return JulianChronology.getInstance( zone, 4 );
            } else
            {
                // Passing null when the cutover equals GJChronology's default lets it use that
                // default instead of an explicit instant.
                return GJChronology.getInstance( zone, ( cutover == GJChronology.DEFAULT_CUTOVER.getMillis()
                        ? null : new Instant( cutover ) ), 4 );
            }
        } else
        {
            return ISOChronology.getInstance( zone );
        }
    }

    @Override
    public final Chronology toDefaultDateTime( Object object )
    {
        Calendar cal = (Calendar) object;
        DateTimeZone zone;
        try
        {
            // forTimeZone throws IllegalArgumentException for a zone it cannot map, and then the
            // default zone is used.
            zone = DateTimeZone.forTimeZone( cal.getTimeZone() );
        } catch ( IllegalArgumentException ex )
        {
            zone = DateTimeZone.getDefault();
        }
        return toDateTime( cal, zone );
    }

    @Override
    public final long toMillis( Object object, Chronology chrono )
    {
        Calendar cal = (Calendar) object;
        // chrono is ignored, and the result is the calendar's instant in epoch milliseconds.
        return cal.getTime().getTime();
    }

    @Override
    public final Class<?> getSupportedType()
    {
        return Calendar.class;
    }

}
