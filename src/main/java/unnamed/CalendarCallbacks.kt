/*
 * Declares the callbacks a date-time picker receives: argument-less actions such as retry, reset,
 * confirm, close and back, date changes as Joda DateTime values, and selection steps that hand
 * results to RxJava Observers rather than returning them.
 */
package unnamed

import com.syralor.datepickernew.model.Day
import io.reactivex.Observer
import java.util.Calendar
import org.joda.time.DateTime

interface CalendarCallbacks : Marker2 {

    fun onRetry()

    fun onReset()

    fun onConfirm()

    fun onOpenCalendar()

    fun onDismiss2()

    fun onClose()

    /**
     * The field and the presenter are nullable, so implementations must handle either being
     * absent.
     */
    fun onSelectionChanged(field: FieldOptions<Calendar, Calendar>?,
        calendarCallback: Observer<FieldOptions<Day?, Day?>>,
        scrollCallback: Observer<Boolean>,
        presenter: DateTimePickerPresenter?,
    )

    fun showCalendar()

    fun onBackPressed()

    fun onStartDateChanged(dateTime: DateTime?)

    fun onDateChanged(dateTime: DateTime?)

    fun onScrollEnd()

    /**
     * Both days are picked; the times chosen for them go to calendarCallback.
     */
    fun onDaysPicked(firstDay: Day, secondDay: Day, calendarCallback: Observer<FieldOptions<DateTime, DateTime>>, vm: DateTimePickerPresenter)

    /**
     * The confirmed pick-up and drop-off times.
     */
    fun onRangeSelected(weekStart: DateTime, weekEnd: DateTime)

}
