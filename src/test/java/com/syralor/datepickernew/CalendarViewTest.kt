/*
 * Tests CalendarView placed in a bare Activity, with every time built in UTC. setDates takes an
 * initial range and two RxJava Observers; collect records each emission in a list. The first test
 * checks that the initial range is emitted with its hours, and that two taps on day cells emit
 * first a start with no end, then a full range that keeps the earlier hours. The second test
 * checks that calling setDates again rebuilds the view rather than adding to it. The third drives
 * RangeSelectionManager on its own and checks the selection state of days in and around a range.
 */
package com.syralor.datepickernew

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syralor.datepickernew.model.Day
import com.syralor.datepickernew.selection.RangeSelectionManager
import com.syralor.datepickernew.selection.SelectionState
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FieldOptions

@RunWith(RobolectricTestRunner::class)
class CalendarViewTest {

    /**
     * Days ahead of now, at the given hour and minute 30, with seconds left from now; e.g. utc(3,
     * 10) is 10:30 UTC three days on.
     */
    private fun utc(daysAhead: Int, hour: Int): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        add(Calendar.DATE, daysAhead)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 30)
    }

    /**
     * An Observer that appends each onNext value and ignores errors and completion, so a failure
     * shows only as a missing item.
     */
    private fun <T : Any> collect(into: MutableList<T>) = object : Observer<T> {
        override fun onSubscribe(d: Disposable) = Unit
        override fun onNext(t: T) { into.add(t) }
        override fun onError(e: Throwable) = Unit
        override fun onComplete() = Unit
    }

    /**
     * Collects the views with id view_holder depth-first, in child order.
     */
    private fun dayCells(view: View, out: MutableList<View> = mutableListOf()): MutableList<View> {
        if (view.id == R.id.view_holder) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) dayCells(view.getChildAt(i), out)
        return out
    }

    @Test
    fun picksARangeByTappingTwoDaysAndKeepsTheChosenTimes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
        val calendar = CalendarView(activity, null)
        activity.setContentView(calendar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val picked = mutableListOf<FieldOptions<Day?, Day?>>()
        // The Boolean observer's values are not checked.
        calendar.setDates(FieldOptions(utc(3, 10), utc(6, 18)), collect(picked), collect(mutableListOf<Boolean>()), null)
        calendar.getInitialDays()
        // Drains the main looper so that posted emissions reach the lists.
        shadowOf(Looper.getMainLooper()).idle()

        // The expected Day is built at hour 0, yet it equals the emitted day, whose calendar still
        // holds hour 10.
        assertEquals(Day(utc(3, 0)), picked[0].first)
        assertEquals(10, picked[0].first!!.calendar.get(Calendar.HOUR_OF_DAY))
        assertEquals(Day(utc(6, 0)), picked[0].second)

        val cells = dayCells(calendar)
        // The first tap emits a start with a null end (picked[1]); the second, two cells later,
        // emits the full range (picked[2]).
        cells[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cells are collected again after the first tap, since the list may have rebound its
        // views.
        dayCells(calendar)[3].performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(picked[1].second)
        val (start, end) = picked[2]
        assertEquals(picked[1].first, start)
        assertTrue(end!!.calendar.after(start!!.calendar))
        // the times chosen before stay with the new days
        assertEquals(10, start.calendar.get(Calendar.HOUR_OF_DAY))
        assertEquals(18, end.calendar.get(Calendar.HOUR_OF_DAY))
        // cells[1] was collected before the taps, and its label matches the start's day of month.
        assertEquals(start.calendar.get(Calendar.DAY_OF_MONTH).toString(),
            cells[1].findViewById<TextView>(R.id.tv_day_number)!!.text.toString())
    }

    @Test
    fun settingTheDatesAgainRebuildsTheWeekRowAndList() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
        val calendar = CalendarView(activity, null)
        activity.setContentView(calendar)
        calendar.setDates(FieldOptions(utc(3, 10), utc(6, 18)), collect(mutableListOf()), collect(mutableListOf<Boolean>()), null)
        calendar.setDates(FieldOptions(utc(4, 10), utc(8, 18)), collect(mutableListOf()), collect(mutableListOf<Boolean>()), null)

        // week row, divider and month list, the week row keeping its seven day labels
        assertEquals(3, calendar.childCount)
        // The week row holds one label per weekday.
        assertEquals(7, (calendar.getChildAt(0) as ViewGroup).childCount)
    }

    @Test
    fun selectionStatesFollowTheRange() {
        val manager = RangeSelectionManager()
        val day = { n: Int -> Day(utc(n, 12)) }
        // With no range set, any day reads as a start without an end.
        assertEquals(SelectionState.START_RANGE_DAY_WITHOUT_END, manager.getSelectedState(day(2)))
        manager.selectedRange = FieldOptions(day(2), day(5))
        assertEquals(SelectionState.START_RANGE_DAY, manager.getSelectedState(day(2)))
        assertEquals(SelectionState.END_RANGE_DAY, manager.getSelectedState(day(5)))
        assertEquals(SelectionState.RANGE_DAY_MIDDLE, manager.getSelectedState(day(3)))
        manager.selectedRange = FieldOptions(day(4), day(4))
        // A range that starts and ends on the same day gives that day the combined state.
        assertEquals(SelectionState.START_RANGE_DAY_AND_END_RANGE_DAY, manager.getSelectedState(day(4)))
    }
}
