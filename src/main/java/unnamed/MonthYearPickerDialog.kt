/*
 * Dialog for picking a two-digit month and one of ten years with two number pickers, reporting the
 * choice to its host. onCreate turns the Calendar passed as the "selected_date" argument into
 * indices into the month list and the year list. onViewCreated seeds both pickers from those
 * indices and updates them as the wheels turn. The close button hands the year and the zero-based
 * month index to the listener, then dismisses the dialog.
 */
package unnamed

import android.content.Context
import com.syralor.handset.R
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import java.text.DecimalFormat
import java.util.Calendar

class MonthYearPickerDialog : DialogFragment() {

    companion object {
        const val DEFAULT_INDEX = 0

        fun getYears(): MutableList<String> {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // until excludes the end, so the list holds the current year and the nine after it.
            return (currentYear until currentYear + 10).map { "$it" }.toMutableList()
        }
    }

    private val months: MutableList<String> = (1..12)
        .map { number ->
            val formatter = DecimalFormat("00")
            // The "00" pattern pads to two digits, so 1 becomes "01" and 12 stays "12".
            formatter.format(number)
        }
        .toMutableList()

    private var monthIndex = DEFAULT_INDEX
    private var yearIndex = DEFAULT_INDEX

    private var listener: RangeChangeListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host context that implements RangeChangeListener is kept; otherwise the close
        // button reports to no one.
        if (context is RangeChangeListener) listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is to a non-null Calendar, so a missing "selected_date" argument throws here.
        val calendar = arguments?.getSerializable("selected_date") as Calendar
        val formatter = DecimalFormat("00")
        // Calendar.MONTH is zero-based, so adding one and formatting turns March (2) into "03",
        // which sits at index 2 of months.
        val month = formatter.format(calendar.get(Calendar.MONTH) + 1)

        // A year outside the ten listed gives -1 from indexOf, which is clamped to index 0, the
        // current year.
        yearIndex = getYears().indexOf("${calendar.get(Calendar.YEAR)}").coerceAtLeast(DEFAULT_INDEX)
        monthIndex = months.indexOf(month)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_month_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the month picker
        (ViewFinder.find(this, R.id.monthPicker) as NumberPicker).apply {
            minValue = 0
            maxValue = 11
            wrapSelectorWheel = true
            displayedValues = months.toTypedArray()
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            value = monthIndex
        }

        // Set up the year picker
        (ViewFinder.find(this, R.id.yearPicker) as NumberPicker).apply {
            minValue = 0
            // Index range 0..9 matches the ten entries getYears returns; the wheel does not wrap
            // past either end.
            maxValue = 9
            wrapSelectorWheel = false
            displayedValues = getYears().toTypedArray()
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            value = yearIndex
        }

        // Set up the dialog button
        (ViewFinder.find(this, R.id.closeButton) as Button).setOnClickListener {
            // getYears is rebuilt here and indexed by yearIndex; monthIndex is passed as is, so
            // January arrives as 0.
            listener?.onRangeChanged(getYears()[yearIndex].toInt(), monthIndex)
            dismiss()
        }

        // Keeps track of the selected month
        (ViewFinder.find(this, R.id.monthPicker) as NumberPicker).setOnValueChangedListener { _, _, newVal ->
            monthIndex = newVal
        }

        // Keeps track of the selected year
        (ViewFinder.find(this, R.id.yearPicker) as NumberPicker).setOnValueChangedListener { _, _, newVal ->
            yearIndex = newVal
        }
    }
}
