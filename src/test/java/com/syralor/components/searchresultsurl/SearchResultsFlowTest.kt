/*
 * Opens SearchResultsFlow the way the search form does: SearchResultsFlow.launch starts an intent
 * from a plain host activity, and the test builds the flow from that captured intent. idleUntil
 * advances the main looper and gives background work real time until a condition holds. One test
 * checks that a search loads the results URL built from the input, with the session headers, and
 * hides the progress view. The other checks that a search with drivers age "17" loads no page.
 */
package com.syralor.components.searchresultsurl

import android.app.Activity
import android.os.Looper
import android.view.View
import com.syralor.backend.TestBackend
import com.syralor.components.entities.requests.Coordinates
import com.syralor.components.entities.requests.LocationInformation
import com.syralor.components.searchresultsurl.data.SearchUrlInput
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponent

/** The web results funnel, opened as the search form opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsFlowTest {

    /**
     * A getter, so every use fetches the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Every place gets the same coordinates, with the name filling both name fields.
     */
    private fun place(name: String, dateTime: String) =
        LocationInformation("A", name, dateTime, name, Coordinates("-2.27", "53.35"))

    private fun open(driversAge: String): SearchResultsFlow {
        TestBackend.start()
        AppComponent.get(app)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // In the expected URL, the first place's later time appears as the drop-off and the third
        // argument's earlier time as the pick-up.
        val input = SearchUrlInput(place("MAN", "2031-05-04T10:00"), driversAge, place("MAN", "2031-05-01T10:00"))
        SearchResultsFlow.launch(host, input, false)
        // launch only starts an intent from the host; the test builds the activity from it itself.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(SearchResultsFlow::class.java, intent).setup().get()
    }

    /**
     * At most 300 rounds of 100 ms looper time plus 20 ms real sleep, so 30 s of app time and
     * about 6 s of waiting. It returns early once done is true and otherwise ends silently,
     * leaving the next assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun itLoadsTheResultsPageTheBackendGivesWithTheSessionHeaders() {
        val flow = open("30")
        val web = shadowOf(flow.binding.webView)
        idleUntil { web.lastLoadedUrl != null }
        // The colons of the times are encoded as %3A in the query.
        assertEquals(
            "https://www.carhire.example/search-results?pickUp=MAN&pickUpDateTime=2031-05-01T10%3A00"
                + "&dropOff=MAN&dropOffDateTime=2031-05-04T10%3A00&driversAge=30",
            web.lastLoadedUrl
        )
        assertTrue(web.lastAdditionalHttpHeaders.keys.containsAll(listOf("X-Meta-Visitor", "X-Meta-Experiment", "X-Meta-Device")))
        assertEquals(View.GONE, flow.binding.progressView.root.visibility)
        assertTrue(flow.binding.toolbar.navigationIcon != null)
    }

    @Test
    fun aSearchTheBackendRefusesOpensNoPage() {
        val flow = open("17")
        // Waits for loading to end, since no URL is expected to appear.
        idleUntil { flow.getViewModel().uiState.value?.isLoading == false }
        assertNull(shadowOf(flow.binding.webView).lastLoadedUrl)
        assertEquals(View.GONE, flow.binding.progressView.root.visibility)
    }
}
