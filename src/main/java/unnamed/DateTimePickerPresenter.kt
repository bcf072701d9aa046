/*
 * Presents a date-and-time range picker by passing day pairs, time pairs and retry flags from
 * three RxJava observers on to the attached CalendarCallbacks view. Each observer adds its
 * disposable to one shared CompositeDisposable and clears that container when it completes. Once
 * both days of a pair are present, a TimeSliderRangeCallback is invoked with them. Confirming the
 * chosen times, through onValidateClicked or onRangeConfirmed directly, clears and drops the
 * shared container before the range reaches the view. The lifecycle and calendar callbacks only
 * log analytics events.
 */
package unnamed

import com.syralor.datepickernew.listeners.CalendarViewAnalyticsListener
import com.syralor.datepickernew.model.Day
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Calendar
import org.joda.time.DateTime

class DateTimePickerPresenter(
    val analyticsLogger: AnalyticsLogger,
    val selectedDates: FieldOptions<Calendar, Calendar>?
) : BasePresenter<CalendarCallbacks>(1), RangeSelectionListener,
    CalendarViewAnalyticsListener, LifecycleCallbacks {

    /**
     * Shared by all three observers and set to null in onRangeConfirmed; after that, the safe
     * calls turn later add and clear calls into no-ops.
     */
    var subscription: CompositeDisposable? = CompositeDisposable()

    /** The pick-up and drop-off times last chosen on the time sliders. */
    var chosenTimes: FieldOptions<DateTime, DateTime>? = null

    /** Confirms the chosen times; nothing happens before both days and times are chosen. */
    fun onValidateClicked() {
        chosenTimes?.let { onRangeConfirmed(it.first, it.second) }
    }

    /**
     * Stores each emitted pair so onValidateClicked can confirm it, then sends first to
     * onDateChanged and second to onStartDateChanged.
     */
    val timesObserver = object : Observer<FieldOptions<DateTime, DateTime>> {
        override fun onSubscribe(d: Disposable) {
            subscription?.add(d)
        }

        override fun onNext(times: FieldOptions<DateTime, DateTime>) {
            chosenTimes = times
            (view as CalendarCallbacks).onDateChanged(times.first)
            (view as CalendarCallbacks).onStartDateChanged(times.second)
        }

        override fun onError(e: Throwable) = Unit
        override fun onComplete() {
            subscription?.clear()
        }
    }

    val scrollObserver = object : Observer<Boolean> {
        override fun onSubscribe(d: Disposable) {
            subscription?.add(d)
        }

        override fun onNext(retry: Boolean) {
            if (retry) (view as CalendarCallbacks).onRetry()
        }

        override fun onError(e: Throwable) = Unit
        override fun onComplete() {
            subscription?.clear()
        }
    }

    /**
     * The first day of the pair is the start and the second is the end, and each is converted to a
     * DateTime from its calendar.
     */
    val datesObserver = object : Observer<FieldOptions<Day?, Day?>> {
        override fun onSubscribe(d: Disposable) {
            subscription?.add(d)
        }

        override fun onNext(days: FieldOptions<Day?, Day?>) {
            val endDay = days.second
            val startDay = days.first

            // A missing day asks the view to retry, but both date callbacks below still run and
            // receive null for the missing side.
            if (startDay == null || endDay == null) {
                (view as CalendarCallbacks).onRetry()
            }

            (view as CalendarCallbacks).onDateChanged(startDay?.let { DateTime(it.calendar) })
            (view as CalendarCallbacks).onStartDateChanged(endDay?.let {
                DateTime(it.calendar)
            })

            // The slider range callback runs only with two days; a pair with a null end day, for
            // example, stops here.
            if (startDay != null && endDay != null) {
                TimeSliderRangeCallback(this@DateTimePickerPresenter).invoke(startDay, endDay)
            }
        }

        override fun onError(e: Throwable) = Unit
        override fun onComplete() {
            subscription?.clear()
        }
    }

    override fun onStart() {
        analyticsLogger.trackEvent("TimeSlider", "Pickup", "Click", null)
    }

    override fun onViewOpened() {
        analyticsLogger.trackEvent("DateTimePicker", "ChoosePickup", "Click", null)
    }

    override fun onStop() {
        analyticsLogger.trackEvent("TimeSlider", "Confirm", "Click", null)
    }

    /**
     * Clearing disposes every tracked subscription. Nulling the field afterwards means no observer
     * can add or clear disposables again.
     */
    override fun onRangeConfirmed(pickupTime: DateTime, dropOffTime: DateTime) {
        subscription?.clear()
        subscription = null
        (view as CalendarCallbacks).onRangeSelected(pickupTime, dropOffTime)
    }

    override fun onViewClosed() {
        analyticsLogger.trackEvent("DateTimePicker", "ChooseDropOff", "Click", null)
    }

    override fun onRelease() {
        analyticsLogger.trackEvent("TimeSlider", "DropOff", "Click", null)
    }

    override fun onCalendarReset() {
        analyticsLogger.trackEvent("DateTimePicker", "TapMonthHeader", "Click", null)
    }
}
