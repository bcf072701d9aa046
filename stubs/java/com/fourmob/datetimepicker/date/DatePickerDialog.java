/*
 * Stand-in for the date picker dialog of com.fourmob.datetimepicker. The served build of that
 * library (0.0.2) extends the old support library's DialogFragment and has no Calendar factory,
 * while the app shows it from androidx fragments: this one is an androidx DialogFragment around
 * the platform date picker that hands the picked date to its listener. The library's other
 * classes still come from the served package.
 */
package com.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }

    private OnDateSetListener listener;
    private Calendar date;

    /** A picker opening at the given date; vibrate is the library's haptic setting (not used). */
    public static DatePickerDialog newInstance(OnDateSetListener listener, Calendar date, boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.date = date;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar start = date != null ? date : Calendar.getInstance();
        return new android.app.DatePickerDialog(requireContext(),
                (view, year, month, day) -> listener.onDateSet(this, year, month, day),
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
    }
}
