/*
 * Keeps a dialog's year picker in step with its month picker: a month wrap from 11 to 0 adds one
 * year, and a wrap from 0 to 11 takes one away. The year picker is looked up in the dialog by view
 * id on each access.
 */
package unnamed;

import android.widget.NumberPicker;

public final class MonthChangeListener implements NumberPicker.OnValueChangeListener {
    public final MonthYearPickerDialog dialog;

    public MonthChangeListener(MonthYearPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        MonthYearPickerDialog dialog = this.dialog;
        // When the month wraps around, move the year picker along with it.
        if (oldVal == 11 && newVal == 0) {
            // At the year picker's max here, or its min in the branch below, the year is left
            // alone and only the month wraps.
            if (((NumberPicker) ViewFinder.find(dialog, 2131364536)).getValue()
                    != ((NumberPicker) ViewFinder.find(dialog, 2131364536)).getMaxValue()) {
                NumberPicker yearPicker = (NumberPicker) ViewFinder.find(dialog, 2131364536);
                yearPicker.setValue(yearPicker.getValue() + 1);
            }
        } else if (oldVal == 0 && newVal == 11 && ((NumberPicker) ViewFinder.find(dialog, 2131364536)).getValue()
                != ((NumberPicker) ViewFinder.find(dialog, 2131364536)).getMinValue()) {
            NumberPicker yearPicker = (NumberPicker) ViewFinder.find(dialog, 2131364536);
            yearPicker.setValue(yearPicker.getValue() - 1);
        }
    }
}
