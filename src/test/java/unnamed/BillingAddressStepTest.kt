package unnamed

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import com.syralor.handset.model.threeds.BillingAddress
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The billing address step (J40): the address form with its country list, and the address search. */
@RunWith(RobolectricTestRunner::class)
class BillingAddressStepTest {

    private val events = mutableListOf<String>()
    private val analytics = object : AnalyticsTracker2 {
        override fun trackScreen(screenName: String) { events += screenName }
        override fun trackToggle(action: String, enabled: Boolean) {}
        override fun trackEvent(layerName: String, action: String, category: String, label: String?) { events += "$action/$category" }
        override fun logError(message: String, fatal: Boolean) {}
    }
    private val submitted = mutableListOf<BillingAddress>()
    private val captureListener = object : AddressCaptureListener {
        override fun onBillingAddressSubmitted(billingAddress: BillingAddress) { submitted += billingAddress }
        override fun onBillingAddressCancelled() {}
    }

    private fun host(fragment: Fragment): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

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
        val fragment = BillingAddressFragment().apply {
            arguments = android.os.Bundle()
            this.analytics = this@BillingAddressStepTest.analytics
            listener = captureListener
            countryRepository = CountryRepository()
        }
        val activity = host(fragment)
        val view = fragment.requireView()
        view.findViewById<EditText>(R.id.street).setText("Baker Street")
        view.findViewById<View>(R.id.confirm).performClick()
        assertTrue(submitted.isEmpty())
        assertEquals(activity.getString(R.string.androidp_preload_is_required, activity.getString(R.string.androidp_preload_city)),
            view.findViewById<TextInputLayout>(R.id.city_layout).error)
        assertTrue(events.contains("InvalidField/CountryField"))

        // The country comes from the list the backend answers, picked in the dialog.
        view.findViewById<View>(R.id.country).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = find(ShadowDialog.getLatestDialog().window!!.decorView)
        val row = (0 until list.adapter.count).first { list.adapter.getItem(it) == "United Kingdom" }
        list.performItemClick(null, row, 0)
        assertEquals("United Kingdom", view.findViewById<EditText>(R.id.country).text.toString())

        view.findViewById<EditText>(R.id.txt_house_name_number).setText("221B")
        view.findViewById<EditText>(R.id.city).setText("London")
        view.findViewById<EditText>(R.id.post_code).setText("NW1 6XE")
        view.findViewById<View>(R.id.confirm).performClick()
        assertEquals(listOf(BillingAddress("221B", "Baker Street", "London", "NW1 6XE", country = "GB")), submitted)
    }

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
        val fragment = AddressSearchFragment().apply {
            arguments = android.os.Bundle().apply { putBoolean("unbranded", true) }
            listener = object : AddressSearchListener {
                override fun onCompleted() {}
                override fun onEmpty() { typedByHand = true }
                override fun onAddressFound(billingAddress: BillingAddress) { found += billingAddress }
            }
            repository = PlacesRepository()
            analyticsHelper = analytics
        }
        host(fragment)
        val view = fragment.requireView()
        val search = view.findViewById<View>(R.id.toolbarUnbranded).findViewById<SearchView>(R.id.searchView)
        val suggestions = view.findViewById<RecyclerView>(R.id.suggestionsList)

        search.setQuery("zz", true)
        assertEquals(0, suggestions.adapter!!.itemCount)
        search.setQuery("baker london", true)
        waitFor { suggestions.adapter!!.itemCount > 0 }
        assertEquals(1, suggestions.adapter!!.itemCount)
        assertEquals(View.GONE, view.findViewById<View>(R.id.buttonAddAddressManually).visibility)

        suggestions.measure(0, 0); suggestions.layout(0, 0, 1000, 1000)
        suggestions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { found.isNotEmpty() }
        assertEquals("London", found.single().city)
        assertEquals("221B", found.single().houseNumberOrName)

        view.findViewById<View>(R.id.buttonAddAddressManually).performClick()
        assertTrue(typedByHand)
    }
}
