/*
 * Tests the date and country of birth form under Robolectric. start brings up the backend and the
 * activity, then waits until the form's presenter can be read. pickDate opens the date dialog,
 * sets a date and confirms it. The first test picks a date, runs the country picker on the intent
 * the form started and feeds its result back. It then confirms and reads the date and country code
 * from the result intent. The second test shows that confirm leaves the form open when there is no
 * date or a future one.
 */
package com.syralor.handset.bookingProcess.watchdog.view

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import com.syralor.handset.countries.AlphabeticalStickyListActivity
import com.syralor.handset.model.response.Country
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The who's-driving check: date and country of birth, handed back under result code 548. */
@RunWith(RobolectricTestRunner::class)
class WatchdogActivityTest {

    private fun waitFor(condition: () -> Boolean) {
        // Idles the main looper and checks the condition up to 200 times with 25 ms sleeps, about
        // 5 s in all. On timeout it returns quietly, so the caller's next step is what fails.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    private fun pickDate(activity: WatchdogActivity, year: Int, month: Int, day: Int) {
        activity.findViewById<View>(R.id.dateOfBirthTv).performClick()
        // The dialog appears asynchronously, so the latest dialog is polled until it is a
        // DatePickerDialog.
        waitFor { ShadowDialog.getLatestDialog() is DatePickerDialog }
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are zero-based, as the Calendar constants the callers pass are.
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling after the click lets the date field update before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun start(): WatchdogActivity {
        TestBackend.start()
        val activity = Robolectric.buildActivity(WatchdogActivity::class.java).setup().get()
        val form = activity.findViewById<WatchdogView>(R.id.watchdogView)
        // Reading the presenter fails until it is set; runCatching turns that failure into false,
        // so this waits until the view has its presenter.
        waitFor { runCatching { form.watchdogPresenter }.isSuccess }
        return activity
    }

    @Test
    fun answersTheDateAndCountryOfBirthPickedFromTheBackendsCountries() {
        val activity = start()
        pickDate(activity, 1990, Calendar.MAY, 17)
        // Only the year is checked, so the display format of the date is not fixed by this test.
        assertTrue(activity.findViewById<TextView>(R.id.dateOfBirthTv).text.contains("1990"))

        activity.findViewById<View>(R.id.countryOfBirthTv).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(876, picker.requestCode)
        assertEquals(AlphabeticalStickyListActivity::class.java.name, picker.intent.component!!.className)
        // The picker runs on that intent: the search narrows its list, a tap hands the country back.
        val list = Robolectric.buildActivity(AlphabeticalStickyListActivity::class.java, picker.intent).setup().get()
        list.findViewById<SearchView>(R.id.search).setQuery("united k", false)
        val rows = list.findViewById<RecyclerView>(R.id.recycler_list)
        shadowOf(Looper.getMainLooper()).idle()
        // Measuring and laying out the list at a fixed 1080 by 1920 size creates the view holders
        // that findViewHolderForAdapterPosition returns.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        @Suppress("DEPRECATION")
        val uk = shadowOf(list).resultIntent.getParcelableExtra<Country>("VALUE_PICKED")!!
        assertEquals("United Kingdom", uk.name)
        // The picker's result is delivered to the form against the picker's own intent, as on a
        // real return from that screen.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(list).resultIntent)
        assertEquals("United Kingdom", activity.findViewById<TextView>(R.id.countryOfBirthTv).text.toString())

        activity.findViewById<View>(R.id.watchdogConfirmButton).performClick()
        assertTrue(activity.isFinishing)
        // Confirm finishes the form. The result intent carries the date as a serialised Calendar
        // and the picked country's code, not its name.
        assertEquals(548, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        @Suppress("DEPRECATION")
        val dob = result.getSerializableExtra("extra.dob") as Calendar
        // Year, month and day are compared as one list, so a mismatch reports all three together.
        assertEquals(listOf(1990, Calendar.MAY, 17), listOf(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH)))
        assertEquals(uk.getmCode(), result.getStringExtra("extra.cob"))
    }

    @Test
    fun confirmWithoutAPastDateOfBirthKeepsTheFormOpen() {
        val activity = start()
        // With no date picked yet, confirm keeps the activity open.
        activity.findViewById<View>(R.id.watchdogConfirmButton).performClick()
        assertFalse(activity.isFinishing)

        // A date in the next calendar year is in the future whatever today is, so confirm must
        // refuse it too.
        val nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1
        pickDate(activity, nextYear, Calendar.JANUARY, 1)
        activity.findViewById<View>(R.id.watchdogConfirmButton).performClick()
        assertFalse(activity.isFinishing)
        // The code stays RESULT_CANCELED, the default an activity has before any result is set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
