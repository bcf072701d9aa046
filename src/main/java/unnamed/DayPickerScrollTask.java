/*
 * Holds a DayPickerView and a position, both fixed at construction, and on each run calls
 * setSelection with that position on the view.
 */
package unnamed;

import com.fourmob.datetimepicker.date.DayPickerView;

public final class DayPickerScrollTask implements Runnable {

    public final DayPickerView dayPickerView;
    public final int position;

    public DayPickerScrollTask(DayPickerView dayPickerView, int position) {
        this.dayPickerView = dayPickerView;
        this.position = position;
    }

    @Override
    public final void run() {
        this.dayPickerView.setSelection(this.position);
    }
}
