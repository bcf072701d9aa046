/*
 * Exercises the two 3-D Secure billing steps that BillingAddressFragmentNavigator shows inside a
 * plain AppCompat host. The navigator adds BillingAddressFragment or AddressSearchFragment under
 * fixed tags, and the tests fill or search, then read results through the capture and search
 * listeners. A recording AnalyticsLogger collects screen names and action/category pairs, and
 * waitFor idles the main looper until backend answers reach the views. Each step ends by calling a
 * navigator callback (onFailed, onStarted) that removes the fragment.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import com.syralor.handset.model.threeds.BillingAddress
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The billing address step: the address form with its country list, and the address search. */
@RunWith(RobolectricTestRunner::class)
class BillingAddressStepTest {

    /**
     * Screen names as given, and events as "action/category"; the layer name and label are
     * dropped.
     */
    private val events = mutableListOf<String>()
    private val analytics = object : AnalyticsLogger {
        override fun trackScreen(screenName: String) { events += screenName }
        override fun trackToggle(action: String, enabled: Boolean) {}
        override fun trackEvent(layerName: String, action: String, category: String, label: String?) { events += "$action/$category" }
        override fun logError(message: String, fatal: Boolean) {}
    }
    /**
     * Every address the capture fragment hands on, in order.
     */
    private val submitted = mutableListOf<BillingAddress>()
    private val captureListener = object : AddressCaptureListener {
        override fun onBillingAddressSubmitted(billingAddress: BillingAddress) { submitted += billingAddress }
        override fun onBillingAddressCancelled() {}
    }

    /**
     * The Material theme must be set before setup so the form's Material text fields inflate.
     */
    private fun host(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        return controller.setup().get()
    }

    /** The booking screen's billing step, as it makes it: unbranded, no card type, no Google Places. */
    private fun navigator(activity: AppCompatActivity) =
        BillingAddressFragmentNavigator(activity, true, null, analytics, CountryRepository(), PlacesRepository(), false, false)

    /**
     * At most 200 rounds of idling plus 25 ms, about five seconds; it returns quietly on timeout
     * and leaves the failure to the next assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun unbrandedFormAsksForEveryFieldThenHandsOnTheAddressWithThePickedCountry() {
        TestBackend.start()
        val activity = host()
        val navigator = navigator(activity)
        navigator.onAuthenticate(captureListener, null, null)
        // Idling commits the fragment transaction so the tag lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("threeDsBillingAddressCaptureTag") as BillingAddressFragment
        val view = fragment.requireView()
        view.findViewById<EditText>(R.id.street).setText("Baker Street")
        // With only the street filled, confirm submits nothing, shows the city as required and
        // logs an InvalidField event.
        view.findViewById<View>(R.id.confirm).performClick()
        assertTrue(submitted.isEmpty())
        assertEquals(activity.getString(R.string.androidp_preload_is_required, activity.getString(R.string.androidp_preload_city)),
            view.findViewById<TextInputLayout>(R.id.city_layout).error)
        assertTrue(events.contains("InvalidField/CountryField"))

        // The country comes from the list the backend answers, picked in the dialog.
        view.findViewById<View>(R.id.country).performClick()
        // The country dialog opens only after the country list arrives, so it is polled.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog's list sits somewhere inside its decor view; find searches it.
        val list = find(ShadowDialog.getLatestDialog().window!!.decorView)
        // The row is chosen by its shown name, not by position.
        val row = (0 until list.adapter.count).first { list.adapter.getItem(it) == "United Kingdom" }
        list.performItemClick(null, row, 0)
        assertEquals("United Kingdom", view.findViewById<EditText>(R.id.country).text.toString())

        view.findViewById<EditText>(R.id.txt_house_name_number).setText("221B")
        view.findViewById<EditText>(R.id.city).setText("London")
        view.findViewById<EditText>(R.id.post_code).setText("NW1 6XE")
        view.findViewById<View>(R.id.confirm).performClick()
        // The field shows the country's name, but the submitted address carries the code "GB".
        assertEquals(listOf(BillingAddress("221B", "Baker Street", "London", "NW1 6XE", country = "GB")), submitted)
        // onFailed takes the capture fragment off the screen.
        navigator.onFailed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(fragment.isAdded)
    }

    /**
     * Depth-first search for the first ListView; a subtree without one throws, runCatching turns
     * that into null so siblings are tried, and a group where none matches throws too.
     */
    private fun find(view: View): ListView = when (view) {
        is ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { find(view.getChildAt(it)) }.getOrNull() }
        else -> throw NoSuchElementException()
    }

    @Test
    fun addressSearchShowsTheSuggestionsOfAQueryAndHandsOnThePickedAddress() {
        TestBackend.start()
        val found = mutableListOf<BillingAddress>()
        var typedByHand = false
        val activity = host()
        val navigator = navigator(activity)
        // Registering the search listener is what adds the search fragment.
        navigator.onResult(object : AddressSearchListener {
            override fun onCompleted() {}
            override fun onEmpty() { typedByHand = true }
            override fun onAddressFound(billingAddress: BillingAddress) { found += billingAddress }
        })
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("threeDsBillingAddressSearchTag") as AddressSearchFragment
        val view = fragment.requireView()
        val search = view.findViewById<View>(R.id.toolbarUnbranded).findViewById<SearchView>(R.id.searchView)
        val suggestions = view.findViewById<RecyclerView>(R.id.suggestionsList)

        // Checked at once, with no wait: "zz" leaves the suggestions empty.
        search.setQuery("zz", true)
        assertEquals(0, suggestions.adapter!!.itemCount)
        search.setQuery("baker london", true)
        // "baker london" yields one suggestion, and the manual-entry button hides while
        // suggestions show.
        waitFor { suggestions.adapter!!.itemCount > 0 }
        assertEquals(1, suggestions.adapter!!.itemCount)
        assertEquals(View.GONE, view.findViewById<View>(R.id.buttonAddAddressManually).visibility)

        // Without measure and layout the RecyclerView has no view holders, and the lookup below
        // would return null.
        suggestions.measure(0, 0); suggestions.layout(0, 0, 1000, 1000)
        suggestions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { found.isNotEmpty() }
        assertEquals("London", found.single().city)
        assertEquals("221B", found.single().houseNumberOrName)

        // performClick runs the handler even on a hidden view; it ends in onEmpty.
        view.findViewById<View>(R.id.buttonAddAddressManually).performClick()
        assertTrue(typedByHand)
        // onStarted removes the search fragment.
        navigator.onStarted()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(fragment.isAdded)
    }
}
