/*
 * Drives HomeActivity's bookings tab through its Compose UI with native graphics. Bookings are
 * stored in the test backend and added to the device's list through the API client, then the
 * activity is launched. roots gathers every Compose root in a view tree so that texts, tap and
 * type can search them, and waitFor repeats a check until the screen catches up. The tests list,
 * open and remove a booking; follow a my-booking link to one booking among two; and add a booking
 * through the form, including its validation and not-found paths. Each test first turns on the
 * booking-list experiment.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.gson.JsonObject
import com.syralor.backend.TestBackend
import com.syralor.components.ComposeNodes.tap
import com.syralor.components.ComposeNodes.texts
import com.syralor.components.ComposeNodes.waitFor
import com.syralor.components.entities.bookingdetails.PostBookDetailsResponse
import com.syralor.components.entities.requests.PostBookingDetailsRequest
import com.syralor.components.network.data.NetworkResponse
import com.syralor.components.postbookdetails.PostBookDetailsFlow
import com.syralor.handset.home.HomeActivity
import com.syralor.handset.model.response.ABExperiment
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The home screen's bookings tab while the booking list experiment is on (the Compose list). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TripListFragmentTest {

    /**
     * The application shared by the backend calls, AppComponent and the activities.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Compose's main-thread dispatcher outlives a test: after one that ended with a dispatch pending
     * (its message and frame dropped when Robolectric resets the looper) it would wait for them for
     * ever and no recomposition would run. Each test asks for that dispatch again.
     */
    @Before
    fun resumeComposeDispatcher() {
        // The interceptor inside AndroidUiDispatcher.Main is the dispatcher instance whose private
        // state is reset below.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            // The flags are private, so reflection is used, finding them by name. If either field
            // is missing, getDeclaredField throws and every test in the class fails in setup.
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        // The flags must be cleared before this call; while they are set, the dispatcher takes a
        // dispatch as already pending and schedules nothing. The empty runnable only serves to
        // trigger that scheduling.
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** The Compose screens in the view (the home's toolbar, the bookings tab, the add-booking form on top). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(view: View): List<SemanticsNode> = when (view) {
        // Laid out first: the pager's page is not laid out again by itself after its list changes.
        is RootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A booking of the stand-in, added to the device's list as adding a booking does. */
    private fun added(reference: String, status: String): PostBookDetailsResponse {
        val booking = JsonObject()
        booking.addProperty("id", reference)
        booking.addProperty("email", "dee@example.com")
        booking.addProperty("status", status)
        // Stored under "bookings" keyed by its reference, with the email that a lookup has to
        // match.
        TestBackend.start().store.put("bookings", reference, booking)
        val component = AppComponent.get(app)
        // The API client call suspends, so runBlocking waits for it here, off the UI.
        val response = runBlocking { component.apiClient.fetchPostBookDetails(null, PostBookingDetailsRequest("dee@example.com", reference)) }
        // The cast throws if the answer was not a Success, which fails setup. Storing the returned
        // token is what puts the booking on the device's list.
        return (response as NetworkResponse.Success).body.also { component.tripListRepository.storeBookingToken(it.bookingToken) }
    }

    @Test
    fun theBookingsTabListsTheKeptBookingsOpensOneAndRemovesOne() {
        TestBackend.start()
        TestBackend.helloAnswered(app)
        // The bookingList experiment, variant B and fully on, is saved before the activity starts,
        // so the Compose list is the one shown.
        ExperimentsRepository.getInstance(app).saveAll(listOf(ABExperiment(101, "bookingList",
            ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0, false)))
        val upcoming = added("TF100", "confirmed")
        // One confirmed and one cancelled booking, so the list has an Upcoming tab and a Cancelled
        // tab.
        val cancelled = added("TF101", "cancelled")

        // visible() attaches the window, so the Compose roots are laid out and have semantics to
        // search.
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createFragmentIntent(app, 10, true)).setup().visible().get()
        // Recomputed on every call, so each check reads the current screen.
        val shows = { roots(home.window.decorView).flatMap { texts(it) } }
        // Roots are tried last first, so a form or dialog stacked later in the view order is
        // tapped before what lies under it; any() stops at the first tap that succeeds.
        val tap = { text: String -> roots(home.window.decorView).reversed().any { tap(it, text) } }
        // The list loads when it is made and again when its page resumes.
        val resumed = { home.supportFragmentManager.fragments.any { it is TripListFragment && it.isResumed } }
        val listed = listOf("Bookings", "Upcoming", "Cancelled", "Booking TF100", "Confirmed")
        waitFor { resumed() && shows().containsAll(listed) }
        // Repeats the check as an assertion with the visible texts as its message, so a failure
        // shows what was on screen.
        assertTrue(shows().toString(), shows().containsAll(listed))

        // A tap on the card opens its web page.
        assertTrue(tap("Booking TF100"))
        // peek leaves the intent in place; nextStartedActivity below takes it.
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(PostBookDetailsFlow::class.java.name, opened.component!!.className)
        // The intent carries the details URL that the backend returned for TF100 when it was
        // added.
        assertEquals(upcoming.bookingDetailsUrl, opened.getStringExtra("Extra.Booking.DetailsUrl"))

        // Its menu opens the sheet; removing asks first, then the booking leaves the list.
        assertTrue(tap("More"))
        waitFor { "View booking" in shows() }
        assertTrue(tap("Remove booking"))
        // Searches the windows of shown dialogs; a dialog with no window adds nothing.
        val dialogs = { ShadowDialog.getShownDialogs().flatMap { dialog -> dialog.window?.let { roots(it.decorView) }.orEmpty() } }
        waitFor { dialogs().any { "Remove booking" in texts(it) } }
        // The tap is looked for only inside dialog windows.
        assertTrue(dialogs().any { tap(it, "Remove booking") })
        waitFor { "Booking TF100" !in shows() }

        // Only the cancelled booking's token is left in the repository.
        assertEquals(listOf(cancelled.bookingToken), AppComponent.get(app).tripListRepository.getSelectedItems())
        assertEquals("Booking removed", ShadowToast.getTextOfLatestToast())
        assertTrue(shows().toString(), shows().containsAll(listOf("Cancelled", "Booking TF101")))
    }

    @Test
    fun aMyBookingLinkOpensItsBookingOnceTheListHasLoaded() {
        TestBackend.start()
        TestBackend.helloAnswered(app)
        ExperimentsRepository.getInstance(app).saveAll(listOf(ABExperiment(101, "bookingList",
            ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0, false)))
        // Two confirmed bookings, with the link pointing at the second one, so opening the first
        // would fail the checks.
        added("TF200", "confirmed")
        val linked = added("TF201", "confirmed")

        // The booking token goes at the end of the my-booking path.
        val link = Intent(app, HomeActivity::class.java).setData(Uri.parse("https://www.carhire.example/my-booking/" + linked.bookingToken))
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().visible().get()
        // A started activity shows the link was handled, which the test name ties to the list
        // having loaded.
        waitFor { shadowOf(home).peekNextStartedActivity() != null }

        val opened = shadowOf(home).nextStartedActivity
        // The pager was moved to the bookings page at index 1.
        assertEquals(1, home.viewPager.currentItem)
        assertEquals(PostBookDetailsFlow::class.java.name, opened.component!!.className)
        assertEquals(linked.bookingDetailsUrl, opened.getStringExtra("Extra.Booking.DetailsUrl"))
    }

    /** Types into the field labelled so, as the keyboard does. */
    private fun type(node: SemanticsNode, label: String, text: String): Boolean {
        val setText = node.config.getOrNull(SemanticsActions.SetText)
        // A node matches when it accepts SetText and one of its Text entries equals the label
        // exactly. The search goes depth-first and stops at the first match.
        if (setText != null && node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true) {
            // SetText replaces the whole value, so retyping a field overwrites what was there.
            setText.action!!.invoke(AnnotatedString(text))
            return true
        }
        return node.children.any { type(it, label, text) }
    }

    @Test
    fun aBookingAddedByItsEmailAndNumberJoinsTheList() {
        TestBackend.start()
        TestBackend.helloAnswered(app)
        ExperimentsRepository.getInstance(app).saveAll(listOf(ABExperiment(101, "bookingList",
            ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0, false)))
        val booking = JsonObject()
        booking.addProperty("id", "730000123")
        booking.addProperty("email", "eve@example.com")
        booking.addProperty("status", "confirmed")
        // This booking is only in the backend and not on the device's list, so the list starts
        // empty.
        TestBackend.start().store.put("bookings", "730000123", booking)

        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createFragmentIntent(app, 10, true)).setup().visible().get()
        val shows = { roots(home.window.decorView).flatMap { texts(it) } }
        val tap = { text: String -> roots(home.window.decorView).reversed().any { tap(it, text) } }
        // Unlike tap, roots are tried in view order.
        val type = { label: String, text: String -> roots(home.window.decorView).any { type(it, label, text) } }
        // Waits for the empty list's prompt before the form is opened.
        waitFor { "Start a search" in shows() }
        assertTrue(tap("Add booking"))
        waitFor { "Email address" in shows() }

        // A number of fewer than nine digits is refused before anything is sent.
        assertTrue(type("Email address", "eve@example.com"))
        // "7300" has four digits, fewer than the nine the form asks for, so the validation message
        // appears.
        assertTrue(type("Booking number", "7300"))
        waitFor { "Enter your booking number (9 digits or more)" in shows() }
        // The tap with the invalid number leaves the form open, so its fields are still there to
        // retype.
        assertTrue(tap("Add booking"))
        // Another e-mail's booking is not found.
        assertTrue(type("Email address", "not.eve@example.com"))
        // Nine digits, which passes validation, but the email does not match the stored booking.
        assertTrue(type("Booking number", "730000123"))
        assertTrue(tap("Add booking"))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("We couldn't find that booking", ShadowToast.getTextOfLatestToast())
        // A booking that was not found adds no token.
        assertTrue(AppComponent.get(app).tripListRepository.getSelectedItems().isEmpty())

        // Only the email is retyped; the number field still holds 730000123.
        assertTrue(type("Email address", "eve@example.com"))
        assertTrue(tap("Add booking"))
        waitFor { "Booking 730000123" in shows() }
        assertEquals("Booking added", ShadowToast.getTextOfLatestToast())
        // Exactly one token is stored once the booking is added.
        assertEquals(1, AppComponent.get(app).tripListRepository.getSelectedItems().size)
    }
}
