/*
 * Drives the search form's date fields inside a minimal FragmentActivity host. The test sets dates
 * on the view's presenter, taps the pick-up date to open the picker dialog in the host's fragment
 * manager, taps two day cells and validates. The picker reaches the form through the host's
 * DateRangeListenerHost, and the test checks the presenter's new dates and the texts the form
 * shows.
 */
package com.syralor.handset.search.date_picker.view

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.syralor.datepickernew.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DateRangeListener
import unnamed.DateRangeListenerHost

@RunWith(RobolectricTestRunner::class)
class SearchFormDateAndTimeViewTest {

    /** Hosts the search form's date fields and hands the picker their listener, as the home screen does. */
    class Host : FragmentActivity(), DateRangeListenerHost {
        lateinit var dates: SearchFormDateAndTimeView

        override fun onCreate(savedInstanceState: Bundle?) {
            // Material Components widgets need a MaterialComponents theme. Setting it before
            // super.onCreate makes it apply to everything inflated afterwards.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_DarkActionBar)
            super.onCreate(savedInstanceState)
            dates = SearchFormDateAndTimeView(this, Robolectric.buildAttributeSet().build())
            setContentView(dates, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The form gets the host's support fragment manager, the one the test later searches
            // for the "date_time_picker" dialog.
            dates.setSessionInfo(supportFragmentManager)
        }

        /**
         * The date view itself is the listener, so the range the picker validates goes straight
         * back to the form.
         */
        override fun getDateRangeListener(): DateRangeListener = dates
    }

    /**
     * Runs the tasks due now on the paused main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first walk that collects every view with the view_holder id, in layout order. The
     * default list is created once per top-level call and shared by the recursive calls.
     */
    private fun dayCells(view: View, out: MutableList<View> = mutableListOf()): MutableList<View> {
        if (view.id == R.id.view_holder) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) dayCells(view.getChildAt(i), out)
        return out
    }

    @Test
    fun picksNewDaysInThePickerAndShowsThemInTheForm() {
        val host = Robolectric.buildActivity(Host::class.java).setup().visible().get()
        // Pick-up is at 10:00 UTC two days ahead and drop-off three days later, so the form shows
        // "Time : 10:00".
        val pickUp = DateTime(DateTimeZone.UTC).plusDays(2).withTime(10, 0, 0, 0)
        host.dates.presenter!!.setDates(pickUp, pickUp.plusDays(3))
        assertEquals("Time : 10:00", host.findViewById<TextView>(R.id.pickup_time)!!.text.toString())

        host.findViewById<View>(R.id.pickup_date)!!.performClick()
        idle()
        val picker = host.supportFragmentManager.findFragmentByTag("date_time_picker") as DialogFragment
        val calendar = picker.requireView().findViewById<View>(R.id.calendarView)!!
        // Cells five and eight in layout order are three cells apart, which the range check below
        // expects to be three days.
        dayCells(calendar)[5].performClick()
        idle()
        dayCells(calendar)[8].performClick()
        idle()
        picker.requireView().findViewById<View>(R.id.btn_validate)!!.performClick()
        idle()

        // Validating dismisses the picker, so its tag is no longer found.
        assertNull(host.supportFragmentManager.findFragmentByTag("date_time_picker"))
        val chosen = host.dates.presenter!!
        // the tapped days replace the old ones and keep the times chosen before
        assertNotEquals(pickUp.toLocalDate(), chosen.pickupDateTime.toLocalDate())
        assertEquals(3, Days.daysBetween(chosen.pickupDateTime.toLocalDate(), chosen.dropOffDateTime.toLocalDate()).days)
        assertEquals("Time : 10:00", host.findViewById<TextView>(R.id.dropoff_time)!!.text.toString())
        // The form's day field shows the pick-up day of month as two digits, for example the 5th
        // as "05".
        assertEquals(String.format("%02d", chosen.pickupDateTime.dayOfMonth),
            host.findViewById<View>(R.id.pickup_date)!!.findViewById<TextView>(R.id.dateOneDay)!!.text.toString())
    }
}
