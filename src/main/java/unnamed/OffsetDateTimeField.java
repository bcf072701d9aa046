/*
 * Date-time field that shows a wrapped field's values shifted by a fixed non-zero offset. Reads
 * add the offset, set subtracts it before delegating, and the bounds are the wrapped bounds
 * shifted and clamped to the int range. Rounding, remainder and leap queries go straight to the
 * wrapped field, because shifting labels does not move instants.
 */
package unnamed;

import org.joda.time.DateTimeFieldType;

public final class OffsetDateTimeField extends WrappedDateField
{
    public final int maxValue;
    public final int minValue;
    public final int offset;

    public OffsetDateTimeField(DateFieldBase field, int i)
    {
        // The field type is taken from the wrapped field.
        this(field, field == null ? null : field.getType(), i);
    }

    public OffsetDateTimeField(DateFieldBase field, DateTimeFieldType dateTimeFieldType, int i)
    {
        super(field, dateTimeFieldType);
        if (i == 0)
        {
            throw new IllegalArgumentException("The offset cannot be zero");
        }
        this.offset = i;
        // Example: a wrapped range of 0..23 with offset 1 gives bounds 1..24; when a shifted bound
        // does not pass the comparison, the int extreme is used instead.
        if (Integer.MIN_VALUE < field.getMinimumValue() + i)
        {
            this.minValue = field.getMinimumValue() + i;
        }
        else
        {
            this.minValue = Integer.MIN_VALUE;
        }
        if (Integer.MAX_VALUE > field.getMaximumValue() + i)
        {
            this.maxValue = field.getMaximumValue() + i;
        }
        else
        {
            this.maxValue = Integer.MAX_VALUE;
        }
    }

    @Override
    public final long roundHalfCeiling(long j)
    {
        return this.wrappedField.roundHalfCeiling(j);
    }

    @Override
    public final long roundHalfEven(long j)
    {
        return this.wrappedField.roundHalfEven(j);
    }

    @Override
    public final long remainder(long j)
    {
        return this.wrappedField.remainder(j);
    }

    @Override
    public final long set(int i, long j)
    {
        // The check uses the shifted bounds before the offset is undone: with offset 1 and bounds
        // 1..24, set(24, t) passes and stores 23 in the wrapped field.
        AppHelpers.checkFieldRange(this, i, this.minValue, this.maxValue);
        return super.set(i - this.offset, j);
    }

    @Override
    public final long add(int i, long j)
    {
        // The addition runs on the wrapped field; the shifted value of the result is then
        // range-checked against minValue..maxValue.
        long result = super.add(i, j);
        AppHelpers.checkFieldRange(this, get(result), this.minValue, this.maxValue);
        return result;
    }

    @Override
    public final long add(long j, long j2)
    {
        long result = super.add(j, j2);
        AppHelpers.checkFieldRange(this, get(result), this.minValue, this.maxValue);
        return result;
    }

    @Override
    public final int get(long j)
    {
        // Every read adds the offset, so a wrapped value of 0 with offset 1 reads as 1.
        return this.wrappedField.get(j) + this.offset;
    }

    @Override
    public final int getMaximumValue()
    {
        return this.maxValue;
    }

    @Override
    public final int getMinimumValue()
    {
        return this.minValue;
    }

    @Override
    public final mm1 getLeapDurationField()
    {
        return this.wrappedField.getLeapDurationField();
    }

    @Override
    public final boolean isLeap(long j)
    {
        return this.wrappedField.isLeap(j);
    }

    @Override
    public final long roundFloor(long j)
    {
        return this.wrappedField.roundFloor(j);
    }

    @Override
    public final long roundCeiling(long j)
    {
        return this.wrappedField.roundCeiling(j);
    }

    @Override
    public final long roundHalfFloor(long j)
    {
        return this.wrappedField.roundHalfFloor(j);
    }
}
