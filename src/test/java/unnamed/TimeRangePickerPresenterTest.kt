/*
 * Checks the pick-up and drop-off times TimeRangePickerPresenter reports through a
 * TimeSliderSheetView. chosenTimes builds an activity with a Material theme, a sheet and a
 * presenter for the given times, and links the sheet and the presenter to each other. It then
 * subscribes an observer that keeps only the latest pair, lets the test act on the sheet, and
 * returns that pair. In the tests, releasing the pick-up slider leaves pick-up unchanged. A
 * drop-off equal to or before pick-up comes back as pick-up plus one hour, while a later one is
 * kept.
 */
package unnamed

import android.app.Activity
import com.syralor.datepickernew.R
import com.syralor.handset.search.components.TimeSliderSheetView
import com.warkiz.widget.IndicatorSeekBar
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeRangePickerPresenterTest {

    private fun chosenTimes(pickUp: DateTime, dropOff: DateTime, afterOpening: (TimeSliderSheetView) -> Unit = {}): FieldOptions<DateTime, DateTime> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The sheet is inflated with this theme; Material Components widgets need a
        // MaterialComponents theme to inflate.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val sheet = TimeSliderSheetView(activity, Robolectric.buildAttributeSet().build())
        // The third argument is passed as null.
        val presenter = TimeRangePickerPresenter(pickUp, dropOff, null)
        // The sheet gets its presenter before attachView, so both references are in place when the
        // presenter first talks to the view.
        sheet.timePickerPresenter = presenter
        presenter.attachView(sheet)
        var last: FieldOptions<DateTime, DateTime>? = null
        // The observer only keeps the most recent pair. Tests that pass no action rely on a pair
        // being emitted without any touch.
        sheet.setTimeObserver(object : Observer<FieldOptions<DateTime, DateTime>> {
            override fun onSubscribe(d: Disposable) = Unit
            override fun onNext(t: FieldOptions<DateTime, DateTime>) { last = t }
            override fun onError(e: Throwable) = Unit
            override fun onComplete() = Unit
        })
        // Runs after the observer is set, so any pair emitted because of the action replaces the
        // earlier one.
        afterOpening(sheet)
        // The !! throws if no pair was ever emitted, which fails the test.
        return last!!
    }

    @Test
    fun lettingGoOfThePickUpBarKeepsTheTimeItOpenedAt() {
        // 14:00 UTC on 10 March; drop-off is two days later at the same time.
        val pickUp = DateTime(2027, 3, 10, 14, 0, DateTimeZone.UTC)
        val chosen = chosenTimes(pickUp, pickUp.plusDays(2)) { sheet ->
            val bar = sheet.findViewById<IndicatorSeekBar>(R.id.time_slider_pickup_time)
            // Simulates releasing the bar without dragging it, by calling the listener method
            // directly with the bar itself.
            bar.onStopTrackingTouch(bar)
        }
        assertEquals(pickUp, chosen.first)
    }

    @Test
    fun dropOffIsKeptAtLeastAnHourAfterPickUp() {
        // With pick-up at 10:00, each adjusted case below expects a drop-off of 11:00 the same
        // day.
        val pickUp = DateTime(2027, 3, 10, 10, 0, DateTimeZone.UTC)
        // the same time on the same day moves the drop-off one hour on
        assertEquals(pickUp.plusHours(1), chosenTimes(pickUp, pickUp).second)
        // a drop-off before the pick-up too
        assertEquals(pickUp.plusHours(1), chosenTimes(pickUp, pickUp.minusHours(3)).second)
        // a later drop-off stays
        assertEquals(pickUp.plusDays(2), chosenTimes(pickUp, pickUp.plusDays(2)).second)
        // Pick-up is not moved when drop-off is already later.
        assertEquals(pickUp, chosenTimes(pickUp, pickUp.plusDays(2)).first)
    }
}
