package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import com.syralor.backend.TestBackend
import com.syralor.components.entities.bookingdetails.PostBookDetailsResponse
import com.syralor.components.entities.requests.PostBookingDetailsRequest
import com.syralor.components.network.data.NetworkResponse
import com.syralor.components.postbookdetails.PostBookDetailsFlow
import com.syralor.handset.home.HomeActivity
import com.syralor.handset.model.response.ABExperiment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J47: the home screen's bookings tab while the booking list experiment is on (the Compose list). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TripListFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The Compose screens in the view (the home's toolbar, the bookings tab). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(view: View): List<SemanticsNode> = when (view) {
        // Laid out first: the pager's page is not laid out again by itself after its list changes.
        is RootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) + node.children.flatMap { texts(it) }

    /** Clicks the clickable node around the node showing the text (or content description). */
    private fun tap(node: SemanticsNode, text: String, clickable: SemanticsNode? = null): Boolean {
        val around = if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else clickable
        val shows = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
        if (around != null && shows) {
            around.config[SemanticsActions.OnClick].action!!.invoke()
            return true
        }
        return node.children.any { tap(it, text, around) }
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** A booking of the stand-in, added to the device's list as adding a booking does. */
    private fun added(reference: String, status: String): PostBookDetailsResponse {
        val booking = JsonObject()
        booking.addProperty("id", reference)
        booking.addProperty("email", "dee@example.com")
        booking.addProperty("status", status)
        TestBackend.start().store.put("bookings", reference, booking)
        val component = AppComponent.get(app)
        val response = runBlocking { component.apiClient.fetchPostBookDetails(null, PostBookingDetailsRequest("dee@example.com", reference)) }
        return (response as NetworkResponse.Success).body.also { component.tripListRepository.storeBookingToken(it.bookingToken) }
    }

    @Test
    fun theBookingsTabListsTheKeptBookingsOpensOneAndRemovesOne() {
        TestBackend.start()
        TestBackend.helloAnswered(app)
        ExperimentsRepository.getInstance(app).saveAll(listOf(ABExperiment(101, "bookingList",
            ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0, false)))
        val upcoming = added("TF100", "confirmed")
        val cancelled = added("TF101", "cancelled")

        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createFragmentIntent(app, 10, true)).setup().visible().get()
        val shows = { roots(home.window.decorView).flatMap { texts(it) } }
        val tap = { text: String -> roots(home.window.decorView).any { tap(it, text) } }
        waitFor { "Booking TF100" in shows() }
        assertTrue(shows().toString(), shows().containsAll(listOf("Bookings", "Upcoming", "Cancelled", "Booking TF100", "Confirmed")))

        // A tap on the card opens its web page (J52).
        assertTrue(tap("Booking TF100"))
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(PostBookDetailsFlow::class.java.name, opened.component!!.className)
        assertEquals(upcoming.bookingDetailsUrl, opened.getStringExtra("Extra.Booking.DetailsUrl"))

        // Its menu opens the sheet; removing asks first, then the booking leaves the list.
        assertTrue(tap("More"))
        waitFor { "View booking" in shows() }
        assertTrue(tap("Remove booking"))
        val dialogs = { ShadowDialog.getShownDialogs().flatMap { dialog -> dialog.window?.let { roots(it.decorView) }.orEmpty() } }
        waitFor { dialogs().any { "Remove booking" in texts(it) } }
        assertTrue(dialogs().any { tap(it, "Remove booking") })
        waitFor { "Booking TF100" !in shows() }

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
        added("TF200", "confirmed")
        val linked = added("TF201", "confirmed")

        val link = Intent(app, HomeActivity::class.java).setData(Uri.parse("https://www.carhire.example/my-booking/" + linked.bookingToken))
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().visible().get()
        waitFor { shadowOf(home).peekNextStartedActivity() != null }

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(1, home.viewPager.currentItem)
        assertEquals(PostBookDetailsFlow::class.java.name, opened.component!!.className)
        assertEquals(linked.bookingDetailsUrl, opened.getStringExtra("Extra.Booking.DetailsUrl"))
    }
}
