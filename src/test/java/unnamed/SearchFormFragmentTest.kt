/*
 * Builds the real home screen under Robolectric, fills the search form's presenter directly,
 * presses search and checks where the app goes next, or what warning it shows instead. Each test
 * first sends the hello to TestBackend and waits for any answer, and flag tests save their
 * experiment before the form is built. idleUntil does the waiting by advancing the main looper's
 * clock, and submit clicks whichever search button the layout shows. Outcomes are read from the
 * next started activity, from AppState, or from all text on the window.
 */
package unnamed

import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syralor.backend.TestBackend
import com.syralor.components.searchresultsurl.SearchResultsFlow
import com.syralor.handset.home.HomeActivity
import com.syralor.handset.mapping.MapRootActivity
import com.syralor.handset.model.response.ABExperiment
import com.syralor.handset.model.locationsuggestions.Metadata
import com.syralor.handset.model.locationsuggestions.Places
import com.syralor.handset.model.response.Place
import com.syralor.handset.searchresults.SearchResultsActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The search tab's submit path, from the home screen as the splash opens it (web or native results). */
@RunWith(RobolectricTestRunner::class)
class SearchFormFragmentTest {

    /**
     * A getter rather than a stored value, so each access reads the application Robolectric
     * currently provides.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Checks done, then advances the main looper by 100 ms and sleeps 20 ms, up to 300 rounds or
     * about 30 seconds of looper time. It returns without failing if done never holds, leaving the
     * next assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun helloFirst() {
        TestBackend.start()
        var answered = false
        // Every callback, including failure and both upgrade cases, marks the hello answered, so
        // the wait ends whatever the outcome.
        HelloRequester().sendHello(app, object : HelloRequester.HelloCallback {
            override fun helloSuccess(requestCode: Int) { answered = true }
            override fun helloCanUpgrade(requestCode: Int) { answered = true }
            override fun helloMustUpgrade(requestCode: Int) { answered = true }
            override fun helloFailure(requestCode: Int) { answered = true }
        }, 0)
        idleUntil { answered }
    }

    /**
     * An airport-typed place with coordinates and a time-zone offset, used as both pick-up and
     * drop-off.
     */
    private fun airport() = Place().apply {
        setmId("MAN"); setmName("Manchester Airport"); setmCity("Manchester"); setmCountry("United Kingdom")
        setmType("A"); setTimeZoneOffset("0"); setmLongitude("-2.27"); setmLatitude("53.35")
    }

    private fun searchForm(): SearchFormFragment {
        // visible() attaches the activity's window; the wait needs the form resumed, not just
        // added.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().visible().get()
        idleUntil { home.supportFragmentManager.fragments.any { it is SearchFormFragment && it.isResumed } }
        return home.supportFragmentManager.fragments.first { it is SearchFormFragment } as SearchFormFragment
    }

    private fun submit(form: SearchFormFragment) {
        // Looks up both search button ids and clicks the first one that is visible, so either
        // layout works; first throws if neither is visible.
        val buttons = listOf(2131363608, com.adyen.threeds2.R.id.search_button).map { form.requireView().findViewById<View>(it) }
        buttons.first { it.visibility == View.VISIBLE }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds a depth-first list of the text of every TextView under a view, including buttons,
     * since they extend TextView; other leaves add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aFilledFormOpensTheWebResultsWhenSearchesAreRouted() {
        helloFirst()
        // Saved before searchForm, so the flag is already in place when the form starts.
        ExperimentsRepository.getInstance(app).saveAll(listOf(
            ABExperiment(1, SearchFeatureFlags.SEARCH_ROUTING, ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0L, false)))
        val form = searchForm()
        form.presenter.search.pickUpPlace = airport()
        form.presenter.search.dropOffPlace = airport()
        form.driverAgeSwitch.switch.isChecked = true

        submit(form)

        val next = shadowOf(app).nextStartedActivity
        assertEquals(SearchResultsFlow::class.java.name, next?.component?.className)
    }

    @Test
    fun aFilledFormOpensTheNativeResultsWhenSearchesAreNotRouted() {
        helloFirst()
        ExperimentsRepository.getInstance(app).saveAll(listOf(
            ABExperiment(1, SearchFeatureFlags.SEARCH_ROUTING, ABExperiment.Variant.A, ABExperiment.Status.INACTIVE, false, 0L, false)))
        val form = searchForm()
        form.presenter.search.pickUpPlace = airport()
        form.presenter.search.dropOffPlace = airport()

        // The form as it opens: the driver-age row on (aged 30 to 65), its age field hidden.
        assertEquals(View.GONE, form.driverAgeContainer.visibility)
        submit(form)

        val next = shadowOf(app).nextStartedActivity
        assertEquals(SearchResultsActivity::class.java.name, next?.component?.className)
        // With the switch left on, the search saved in AppState carries the default age 30.
        assertEquals(30, AppState.get(app).search.driverAge)
    }

    @Test
    fun aCitySearchFirstListsTheCitysRentalPlaces() {
        helloFirst()
        val form = searchForm()
        val malaga = Place().apply { setmId("Malaga"); setmName("Malaga"); setmType(Place.CITY); setmCountry("Spain") }
        form.presenter.search.pickUpPlace = malaga
        // This test pairs a checked one-way switch and no drop-off with the SAME_PICKUP_DROPOFF
        // search type asserted below.
        form.oneWaySwitch.switch.isChecked = true

        submit(form)

        val next = shadowOf(app).nextStartedActivity
        assertEquals(MapRootActivity::class.java.name, next?.component?.className)
        assertEquals(TimeSlotMode.SAME_PICKUP_DROPOFF, next?.getSerializableExtra("extra.searchType"))
    }

    @Test
    fun anAgeOutsideEighteenToNinetyNineIsRefused() {
        helloFirst()
        val form = searchForm()
        form.presenter.search.pickUpPlace = airport()
        form.presenter.search.dropOffPlace = airport()
        // Unchecking the switch shows the age field; 17 falls under the lower bound of 18.
        form.driverAgeSwitch.switch.isChecked = false
        assertEquals(View.VISIBLE, form.driverAgeContainer.visibility)
        form.driverAgeInput.setText("17")

        submit(form)

        assertEquals(null, shadowOf(app).nextStartedActivity)
        // The expected message is built from the same string resource with 18 and 99, then
        // searched for among all texts on the window.
        val message = app.getString(com.syralor.handset.R.string.androidp_preload_driver_age_range, 18, 99)
        assertTrue(texts(form.requireActivity().window.decorView).contains(message))
    }

    @Test
    fun theSuggestionsFormWithoutDropOffShowsTheWarning() {
        helloFirst()
        ExperimentsRepository.getInstance(app).saveAll(listOf(
            ABExperiment(1, SearchFeatureFlags.LOCATION_SUGGESTION, ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0L, false)))
        val form = searchForm()
        // A suggestions place with null metadata as pick-up, and no drop-off, is the incomplete
        // form this test expects a warning for.
        form.presenter.locationSuggestions.pickUpPlace = Places(null as Metadata?)

        submit(form)

        assertEquals(null, shadowOf(app).nextStartedActivity)
        val warning = app.getString(com.syralor.handset.R.string.androidp_preload_incompletesearchformwarning)
        assertTrue(texts(form.requireActivity().window.decorView).contains(warning))
    }

    @Test
    fun aFormWithoutPickUpShowsTheWarningAndOpensNothing() {
        helloFirst()
        val form = searchForm()
        form.presenter.search.pickUpPlace = null

        submit(form)

        assertEquals(null, shadowOf(app).nextStartedActivity)
        val warning = app.getString(com.syralor.handset.R.string.androidp_preload_incompletesearchformwarning)
        assertTrue(texts(form.requireActivity().window.decorView).contains(warning))
    }

    @Test
    fun anAirportPickedFromTheCitysPlacesIsTheBookingsPickUpAndDropOff() {
        helloFirst()
        val form = searchForm()
        form.presenter.search.pickUpPlace = Place().apply { setmId("Malaga"); setmName("Malaga"); setmType(Place.CITY); setmCountry("Spain") }
        form.oneWaySwitch.switch.isChecked = true
        submit(form)
        // Firebase is set up here, before MapRootActivity is built from the intent the submit
        // started; initialising the default app twice throws, hence the check.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("handset-test").setApiKey("test-key").build())
        }
        val places = Robolectric.buildActivity(MapRootActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        var list: android.widget.ListView? = null
        // list is reassigned inside the lambda on each round, and the wait ends once the place
        // list shows exactly one row.
        idleUntil { list = places.findViewById(com.syralor.handset.R.id.place_list_listview); list?.childCount == 1 }

        // Picking that single row fills both ends of AppState's booking and starts the results, as
        // the lines below check.
        list!!.performItemClick(list!!.getChildAt(0), 0, 0)

        val booking = AppState.get(app).booking
        assertEquals("Malaga Airport", booking.getmPickupPlace().getmName())
        assertEquals("Malaga Airport", booking.getmDropoffPlace().getmName())
        assertEquals(SearchResultsActivity::class.java.name, shadowOf(places).nextStartedActivity?.component?.className)
    }
}
