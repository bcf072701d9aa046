package unnamed;

import org.joda.time.DateTimeFieldType;

/**
 * Abstract implementation of a date-time field that uses millisecond precision.
 */
public abstract class PreciseDurationDateTimeField extends AbstractDateTimeField {

    public final Duration durationField;
    public final long unitMillis;

    /**
     * Constructor.
     *
     * @param type  the field type this field wraps
     * @param unitDuration  the duration of this field, must be precise
     * @throws IllegalArgumentException if the duration is imprecise or its
     * unit is shorter than one millisecond
     */
    public PreciseDurationDateTimeField(DateTimeFieldType type, Duration unitDuration) {
        super(type);
        // unitMillis must be at least 1 because the rounding methods divide by it. A value of 0
        // would throw ArithmeticException.
        if (!unitDuration.isPrecise()) {
            throw new IllegalArgumentException("Unit duration field must be precise");
        }
        unitMillis = unitDuration.getUnitMillis();
        if (unitMillis < 1L) {
            throw new IllegalArgumentException("The unit milliseconds must be at least 1");
        }
        durationField = unitDuration;
    }

    @Override
    public final boolean isLenient() {
        return false;
    }

    @Override
    public final Duration getDurationField() {
        return durationField;
    }

    @Override
    public int getMinimumValue() {
        return 0;
    }

    @Override
    public long add(int fieldValue, long instant) {
        AppHelpers.checkFieldRange(this, fieldValue, getMinimumValue(), getWrapped(instant, fieldValue));
        // Shifts the instant by whole units, from the current value to the requested one. With
        // unitMillis 1000, get = 3 and fieldValue 5, the result is instant + 2000.
        return (fieldValue - get(instant)) * unitMillis + instant;
    }

    @Override
    public long roundFloor(long instant) {
        long div = unitMillis;
        // Java's % truncates toward zero, so negative instants need the adjusted branch. With unit
        // 1000, -1 gives -1000 and -1000 stays -1000.
        if (instant >= 0) {
            return instant - instant % div;
        } else {
            instant += 1;
            return instant - instant % div - div;
        }
    }

    @Override
    public long roundCeiling(long instant) {
        long div = unitMillis;
        // With unit 1000, 1 gives 1000 and 1000 stays 1000. For -1500 the result is -1000.
        if (instant > 0) {
            instant -= 1;
            return instant - instant % div + div;
        } else {
            return instant - instant % div;
        }
    }

    @Override
    public long remainder(long instant) {
        long div = unitMillis;
        if (instant >= 0) {
            return instant % div;
        } else {
            // The result is always in [0, unitMillis). With unit 1000, -1 gives 999 and -1000
            // gives 0.
            return (instant + 1) % div + div - 1;
        }
    }

}
