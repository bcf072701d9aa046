package unnamed

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/**
 * The app's date picker dialog: opens on [calendar]'s day and hands the picked day to [callback].
 * While [restricted] is set, days before today can't be picked.
 */
class DatePickerDialogFragment : DialogFragment() {

    interface OnDateSetListener {
        fun onDateSet(dialog: DatePickerDialogFragment, year: Int, month: Int, day: Int)
    }

    var callback: OnDateSetListener? = null

    val calendar: Calendar = Calendar.getInstance()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = DatePickerDialog(requireContext(), { _, year, month, day ->
            callback?.onDateSet(this, year, month, day)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        if (restricted) dialog.datePicker.minDate = System.currentTimeMillis()
        return dialog
    }

    companion object {
        @JvmField
        var restricted = false
    }
}
