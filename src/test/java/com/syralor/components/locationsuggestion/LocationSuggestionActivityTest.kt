/*
 * Runs LocationSuggestionActivity against a BackendServer on a free port, whose base URL reaches
 * the app through the BackendUrl system property. Each test opens the activity with a mode extra
 * and takes its LocationSearchViewModel. It then calls searchLocations directly under runBlocking,
 * so the state is read after the search ends. One test checks the suggestions and that picking one
 * returns RESULT_OK with the item and finishes. The other checks that a short term clears the list
 * and that an unknown place sets the no-results flag.
 */
package com.syralor.components.locationsuggestion

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.syralor.backend.BackendServer
import com.syralor.components.entities.locationsuggestion.Items
import com.syralor.network.BackendUrl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LocationSearchViewModel
import unnamed.SearchMode

@RunWith(RobolectricTestRunner::class)
class LocationSuggestionActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        // Port 0 lets the server take any free port; baseUrl reports the one it got.
        server = BackendServer().start(0)
        System.setProperty(BackendUrl.PROPERTY, server.baseUrl())
    }

    @After
    fun stopBackend() {
        // Cleared before the server stops, so no later test sees this server's URL.
        System.clearProperty(BackendUrl.PROPERTY)
        server.stop()
    }

    private fun open(mode: Int): Pair<LocationSuggestionActivity, LocationSearchViewModel> {
        // as the search form opens it for a drop-off (9002) or pick-up (9001) location
        val intent = Intent(RuntimeEnvironment.getApplication(), LocationSuggestionActivity::class.java)
            .putExtra("Location.Mode", mode)
        val activity = Robolectric.buildActivity(LocationSuggestionActivity::class.java, intent).setup().get()
        // ViewModelProvider(activity) hands back the instance the activity owns, so the test
        // drives and reads the screen's own state.
        return activity to ViewModelProvider(activity)[LocationSearchViewModel::class.java]
    }

    @Test
    fun suggestsPlacesForTheTypedTermAndHandsThePickedOneBack() {
        val (activity, viewModel) = open(9002)
        assertEquals(SearchMode.MODE_DROP_OFF, viewModel.state.value.mode)

        // runBlocking returns only once the suspend search has finished, so the list below is
        // final.
        runBlocking { viewModel.searchLocations("manch") }

        val names = viewModel.state.value.locationList.map { it.metadata.locationName }
        assertEquals(listOf("Manchester Airport", "Manchester Piccadilly Station", "Manchester"), names)
        // Picks the first suggestion, Manchester Airport; the activity hands it back under
        // "PICKED_LOCATION".
        activity.onItemSelected(viewModel.state.value.locationList[0])
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getParcelableExtra<Items>("PICKED_LOCATION")!!
        // Takes the code between the parentheses of the title, e.g. "... (MAN)" gives "MAN".
        assertEquals("MAN", picked.content.title.substringAfter("(").substringBefore(")"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shortTermsClearTheListAndUnknownPlacesSayNoResults() {
        val (_, viewModel) = open(9001)
        assertEquals(SearchMode.MODE_PICK_UP, viewModel.state.value.mode)

        // A two-letter term leaves an empty list without the no-results flag, unlike the unknown
        // place below.
        runBlocking { viewModel.searchLocations("ma") }
        assertTrue(viewModel.state.value.locationList.isEmpty())
        assertFalse(viewModel.state.value.isNoResults)

        runBlocking { viewModel.searchLocations("Atlantis") }
        assertTrue(viewModel.state.value.isNoResults)
        // isLoading false shows that the failed search has finished, not just that nothing has
        // arrived yet.
        assertFalse(viewModel.state.value.isLoading)
    }
}
