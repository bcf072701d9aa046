/*
 * Runs the billing address screen under Robolectric. start prepares the booking step and builds
 * the activity from its Launcher intent. The first test checks the default holder fragment, takes
 * a country from the country list, and submits the form once without a postcode and once with one.
 * The second saves an experiment before start, so the unbranded fragment is shown, and checks its
 * per-field errors. The find helper and idleUntil serve the first test's trip through the country
 * list.
 */
package com.syralor.handset.bookingProcess.billing_address

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.syralor.handset.R
import com.syralor.handset.bookingProcess.BookingStepFixture
import com.syralor.handset.countries.CountriesListActivity
import com.syralor.handset.model.response.ABExperiment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.BillingAddressHolderFragment
import unnamed.BillingAddressUnbrandedFragment
import unnamed.ExperimentsRepository

/**
 * The older billing address screen, started by its own intent factory (no file starts it):
 * the country from the list of the stand-in's countries, the form checked, and the make-booking
 * step opened with a complete address.
 */
@RunWith(RobolectricTestRunner::class)
class BillingAddressCaptureActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Any experiment has to be saved before this is called, since the fragment choice is made when
     * the activity is built.
     */
    private fun start(): BillingAddressCaptureActivity {
        BookingStepFixture.start(app, false, 30, true)
        return Robolectric.buildActivity(BillingAddressCaptureActivity::class.java,
            BillingAddressCaptureActivity.Launcher.createIntent(app)).setup().get()
    }

    /**
     * Idles and checks the condition up to 200 times with 25 ms sleeps between checks, about five
     * seconds in all. It returns quietly on timeout and leaves the failure to the next assertion.
     */
    private fun idleUntil(condition: () -> Boolean) {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun countryPickedFromTheListAndAFullFormOpenTheMakeBookingStep() {
        val activity = start()
        // single() throws unless there is exactly one fragment, so this checks both the count and
        // that the holder fragment is shown when no experiment is set.
        assertTrue(activity.supportFragmentManager.fragments.single() is BillingAddressHolderFragment)
        activity.findViewById<View>(R.id.country).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        // receiveResult below needs this picker intent, and the request code checked here is the
        // one the activity started the list with.
        assertEquals(876, picker.requestCode)
        // Clearing the queue keeps the later nextStartedActivity checks from seeing the picker
        // intent.
        shadowOf(activity).clearNextStartedActivities()
        // The stand-in's countries, picked in the country list as a user does.
        val list = Robolectric.buildActivity(CountriesListActivity::class.java, picker.intent).setup().get()
        var row: View = find(list.window.decorView, "United Kingdom")!!
        // The matched TextView may not take clicks itself, so the loop climbs its parents to the
        // first clickable view, which a real tap would reach.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        // Robolectric does not pass results between activities by itself, so the list's result
        // code and intent are handed back by hand under the original request.
        shadowOf(activity).receiveResult(picker.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        assertEquals("United Kingdom", activity.findViewById<EditText>(R.id.country).text.toString())

        activity.findViewById<EditText>(R.id.txt_house_name_number).setText("221B")
        activity.findViewById<EditText>(R.id.street).setText("Baker Street")
        activity.findViewById<EditText>(R.id.city).setText("London")
        // The first confirm has no postcode. Nothing starts, the postcode field shows the
        // required-field message built with its label, and the activity stays open.
        activity.findViewById<View>(R.id.confirm).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(app.getString(R.string.androidp_preload_is_required, app.getString(R.string.androidp_preload_postcode)),
            activity.findViewById<EditText>(R.id.post_code).error.toString())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.post_code).setText("NW1 6XE")
        activity.findViewById<View>(R.id.confirm).performClick()
        assertEquals("com.syralor.handset.bookingProcess.booking.BookingActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * A depth-first search of the view tree that returns the first TextView whose text equals the
     * given string exactly, or null if none does.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun unbrandedFormUnderItsExperimentRefusesABlankAddress() {
        // A fully-on B variant of this experiment, saved before start, makes the activity choose
        // the unbranded fragment.
        ExperimentsRepository.getInstance(app).saveAll(listOf(ABExperiment(0, "apps-a-force_billing_address_unbranded_in_booking_path_ab",
            ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0, false)))
        val activity = start()
        assertTrue(activity.supportFragmentManager.fragments.single() is BillingAddressUnbrandedFragment)
        activity.findViewById<EditText>(R.id.street).setText("Baker Street")
        activity.findViewById<View>(R.id.confirm).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(app.getString(R.string.androidp_preload_is_required, app.getString(R.string.androidp_preload_country)),
            activity.findViewById<TextInputLayout>(R.id.country_layout).error)
        // The filled street has no error while the blank country does, so errors are set field by
        // field.
        assertNull(activity.findViewById<TextInputLayout>(R.id.street_layout).error)
    }
}
