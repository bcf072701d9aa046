/*
 * Supplies field lookup, equality, hashing and text output for period values, built only on
 * getPeriodType and getValue that subclasses define. Fields are addressed by index into the period
 * type.
 */
package unnamed;

import java.util.Locale;

import org.joda.convert.ToString;
import org.joda.time.DurationFieldType;

public abstract class PeriodBase implements AnimationDescriptor {
    @Override
    public final int getFieldValue(DurationFieldType type) {
        int indexOf = getPeriodType().indexOf(type);
        // A field type the period type lacks reads as 0 instead of failing.
        if (indexOf == -1) {
            return 0;
        }
        return getValue(indexOf);
    }

    @Override
    public final DurationFieldType getFieldType(int index) {
        return getPeriodType().getFieldType(index);
    }

    @Override
    public final boolean equals(Object period) {
        if (this == period) {
            return true;
        }
        if (!(period instanceof AnimationDescriptor)) {
            return false;
        }
        AnimationDescriptor animationDescriptor = (AnimationDescriptor) period;
        if (size() != animationDescriptor.size()) {
            return false;
        }
        for (int i2 = 0; i2 < size(); i2++) {
            // Compares index by index, field types by identity, so equal values in a different
            // field order are unequal; any AnimationDescriptor can be equal, not only a
            // PeriodBase.
            if (getValue(i2) != animationDescriptor.getValue(i2) || getFieldType(i2) != animationDescriptor.getFieldType(i2)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int size = 17;
        for (int i = 0; i < size(); i++) {
            // Example with one field of value 3: 17*27+3 = 462, then 462*27 plus the type's hash;
            // overflow wraps silently.
            size = (size * 27) + getValue(i);
            size = (size * 27) + getFieldType(i).hashCode();
        }
        return size;
    }

    @Override
    public final int size() {
        return getPeriodType().size();
    }

    @Override
    @ToString
    public final String toString() {
        PeriodTextFormatter formatter = AppHelpers.getFormatter();
        PeriodTextPrinter printer = (PeriodTextPrinter) formatter.printer;
        if (printer != null) {
            // The buffer is pre-sized to the printer's computed length before printing in the
            // formatter's locale.
            StringBuffer stringBuffer = new StringBuffer(printer.calculatePrintedLength(this, (Locale) formatter.locale));
            printer.printTo(stringBuffer, this, (Locale) formatter.locale);
            return stringBuffer.toString();
        }
        throw new UnsupportedOperationException("Printing not supported");
    }
}
