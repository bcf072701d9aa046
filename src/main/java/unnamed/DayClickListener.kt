package unnamed

import android.view.View
import com.syralor.datepickernew.model.Day
import com.syralor.datepickernew.selection.RangeSelectionManager
import com.syralor.datepickernew.view.delegate.DayDelegate

/**
 * A tap on a day cell. The first tap opens a range at that day; the next tap on the same or a
 * later day closes it, while a tap on an earlier day opens the range again there. Each tap tells
 * the range's listener (the calendar view) and redraws the months.
 */
class DayClickListener(
    private val day: Day,
    private val rangeSelectionManager: RangeSelectionManager,
    private val dayDelegate: DayDelegate
) : View.OnClickListener {

    override fun onClick(view: View) {
        val start = rangeSelectionManager.pendingDay
        rangeSelectionManager.rangeOpen = true
        if (start == null || day.calendar.before(start.calendar) && day != start) {
            rangeSelectionManager.pendingDay = day
            rangeSelectionManager.selectedRange = null
            rangeSelectionManager.daySelectedListener?.onDaySelected(FieldOptions(day, null))
        } else {
            rangeSelectionManager.pendingDay = null
            val range = FieldOptions<Day?, Day?>(start, day)
            rangeSelectionManager.selectedRange = range
            rangeSelectionManager.daySelectedListener?.onDaySelected(range)
        }
        dayDelegate.monthAdapter.notifyDataSetChanged()
    }
}
