/*
 * Implements a date-time field whose value cycles from 0 to wrapCount - 1, where wrapCount is the
 * number of units that fit in the range duration.
 */
package unnamed;

import org.joda.time.DateTimeFieldType;

public class ModuloDateTimeField extends PreciseDurationDateTimeField
{
    public final Duration rangeDurationField;
    public final int wrapCount;

    public ModuloDateTimeField( DateTimeFieldType type, Duration unitDuration, Duration rangeDuration )
    {
        super( type, unitDuration );

        if ( !rangeDuration.isPrecise() )
            throw new IllegalArgumentException( "Range duration field must be precise" );

        // For example, a one-hour unit and a one-day range give 86,400,000 / 3,600,000 = 24, so
        // values run from 0 to 23.
        wrapCount = (int) ( rangeDuration.getUnitMillis() / unitMillis );

        if ( wrapCount < 2 )
            throw new IllegalArgumentException( "The effective range must be at least 2" );

        rangeDurationField = rangeDuration;
    }

    @Override
    public final long set( int value, long instant )
    {
        AppHelpers.checkFieldRange( this, value, 0, wrapCount - 1 );
        int current = get( instant );

        // Moves the instant by the value difference in whole units, keeping its offset within the
        // unit and staying in the current cycle.
        return instant + ( value - current ) * unitMillis;
    }

    @Override
    public final int get( long instant )
    {
        // Division truncates toward zero, so negative instants are shifted by one millisecond and
        // counted back from the top: with 1000 ms units and wrapCount 60, -1 gives 59 and -1001
        // gives 58.
        if ( instant >= 0 )
        {
            return (int) ( ( instant / unitMillis ) % wrapCount );
        } else
        {
            return ( wrapCount - 1 ) + (int) ( ( ( instant + 1 ) / unitMillis ) % wrapCount );
        }
    }

    @Override
    public final int getMaximumValue()
    {
        return wrapCount - 1;
    }

    @Override
    public final Duration getRangeDurationField()
    {
        return rangeDurationField;
    }

}
