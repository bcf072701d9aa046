/*
 * Exposes the library date view under this name, passing context and controller unchanged.
 */
package unnamed;

import android.content.Context;

public final class DatePickerView extends com.fourmob.datetimepicker.date.c {
    public DatePickerView(Context context, com.fourmob.datetimepicker.date.a datePickerController) {
        super(context, datePickerController);
    }
}
