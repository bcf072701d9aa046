package unnamed

import com.syralor.datepickernew.model.Day
import org.joda.time.DateTime

interface CalendarCallbacks : Marker2 {

    fun onRetry()

    fun onReset()

    fun onConfirm()

    fun onOpenCalendar()

    fun onDismiss2()

    fun onClose()

    fun onSelectionChanged(field: FieldOptions,
        calendarCallback: DatesObserver,
        scrollCallback: ScrollObserver,
        presenter: DateTimePickerPresenter,
    )

    fun onClearDates()

    fun onBackPressed()

    fun onStartDateChanged(dateTime: DateTime?)

    /**
     * A null dateTime is allowed.
     */
    fun onDateChanged(dateTime: DateTime?)

    fun onScrollEnd()

    /**
     * Either picked day may be null.
     */
    fun onDaysPicked(firstDay: Day?, secondDay: Day?, calendarCallback: SelectionObserver, vm: DateTimePickerPresenter)

    /**
     * Only weekStart is nullable; weekEnd is always given.
     */
    fun onRangeSelected(weekStart: DateTime?, weekEnd: DateTime)

}
