/*
 * Tests TripListViewModel against the test backend through the app's API client, with no UI.
 * booked stores a booking in the backend. add fetches it through the API client and keeps its
 * token in the trip-list repository, which is what the view model loads from. viewModel builds the
 * view model through BookingSummaryViewModelFactory with the component's client, repository and
 * analytics, and an optional deep-link token. Each test waits on uiState until loading ends, then
 * reads the tabs, the dialog and error flags, and the pending action.
 */
package unnamed

import com.google.gson.JsonObject
import com.syralor.backend.TestBackend
import com.syralor.components.ComposeNodes.waitFor
import com.syralor.components.entities.bookingdetails.PostBookDetailsResponse
import com.syralor.components.entities.requests.PostBookingDetailsRequest
import com.syralor.components.network.data.NetworkResponse
import com.syralor.network.BackendUrl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TripListViewModelTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A booking as the backend stand-in's BookingHandlers keeps it once made. */
    private fun booked(reference: String, email: String, status: String) {
        val booking = JsonObject()
        booking.addProperty("id", reference)
        booking.addProperty("email", email)
        booking.addProperty("status", status)
        // The record is kept under "bookings" keyed by its reference. A later lookup has to give
        // both this reference and this email.
        TestBackend.start().store.put("bookings", reference, booking)
    }

    /**
     * Each call makes a new view model, which loads as soon as it is made.
     */
    private fun viewModel(component: AppComponent, deepLinkToken: String? = null): TripListViewModel =
        BookingSummaryViewModelFactory(
            BookingSummaryRepository(component.apiClient),
            component.tripListRepository,
            component.analytics,
            deepLinkToken,
        ).create(TripListViewModel::class.java)

    /** Adds the booking to the device's list as adding a booking does: tokenised by the BFF, token kept. */
    private fun add(component: AppComponent, email: String, reference: String): PostBookDetailsResponse {
        // runBlocking waits for the suspending call. The cast below throws unless the answer was a
        // Success.
        val response = runBlocking { component.apiClient.fetchPostBookDetails(null, PostBookingDetailsRequest(email, reference)) }
        val body = (response as NetworkResponse.Success).body
        // Storing the token is what puts the booking on the device's list.
        component.tripListRepository.storeBookingToken(body.bookingToken)
        return body
    }

    @Test
    fun listsTheStoredBookingsOnTheirTabsAndRemovesOne() {
        TestBackend.start()
        val component = AppComponent.get(app)
        booked("TL100", "ann@example.com", "confirmed")
        booked("TL101", "ann@example.com", "cancelled")
        val upcoming = add(component, "ann@example.com", "TL100")
        val cancelled = add(component, "ann@example.com", "TL101")

        val viewModel = viewModel(component)
        // Loading ends after the first fetch of the stored tokens.
        waitFor { !viewModel.uiState.value.showLoading }
        val state = viewModel.uiState.value
        assertFalse(state.showError)
        // The confirmed booking goes under Upcoming and the cancelled one under Cancelled, in that
        // tab order, with the first tab selected.
        assertEquals(listOf("Upcoming", "Cancelled"), state.tabs.map { it.title })
        assertEquals(0, state.selectedIndex)
        // single() throws unless the tab holds exactly one item.
        val card = state.tabs[0].items.single() as TripItem.Booking
        assertEquals(BookingRef(upcoming.bookingToken, upcoming.bookingDetailsUrl), card.ref)
        assertEquals("Booking TL100", card.content.title.text)
        // Confirmed gets the CONSTRUCTIVE badge colour; the cancelled booking on the second tab
        // gets DESTRUCTIVE.
        assertEquals(BadgeColour.CONSTRUCTIVE, card.content.status.colour)
        assertEquals(BadgeColour.DESTRUCTIVE, (state.tabs[1].items.single() as TripItem.Booking).content.status.colour)

        // A click only opens the confirmation dialog; nothing is removed until the confirmation
        // below.
        viewModel.onRemoveBookingClicked(upcoming.bookingToken)
        assertTrue(viewModel.uiState.value.showDialog)
        viewModel.onRemoveBookingConfirmed()
        // The Upcoming tab disappears entirely once its only booking is removed, leaving one tab.
        waitFor { viewModel.uiState.value.tabs.size == 1 && !viewModel.uiState.value.showLoading }

        assertEquals(listOf(cancelled.bookingToken), component.tripListRepository.getSelectedItems())
        assertEquals(listOf("Cancelled"), viewModel.uiState.value.tabs.map { it.title })
        assertFalse(viewModel.uiState.value.showDialog)
        // Removal leaves the toast action in the state for the screen to act on.
        assertEquals(TripListAction.ShowBookingRemovedToast, viewModel.uiState.value.action)
    }

    @Test
    fun aDeepLinkedBookingOpensOnceTheListHasLoaded() {
        TestBackend.start()
        val component = AppComponent.get(app)
        booked("TL200", "bo@example.com", "confirmed")
        val added = add(component, "bo@example.com", "TL200")

        val viewModel = viewModel(component, deepLinkToken = added.bookingToken)
        waitFor { !viewModel.uiState.value.showLoading }

        // Once the list has loaded, the deep-link token is turned into a navigation to that
        // booking's details URL.
        assertEquals(TripListAction.NavigateToMyBooking(added.bookingDetailsUrl), viewModel.uiState.value.action)
        // Marks the action as handled. After the refresh no navigation is set again, so the deep
        // link is acted on once.
        viewModel.onActionReceived()
        viewModel.refreshTrips()
        waitFor { !viewModel.uiState.value.showLoading }
        assertNull(viewModel.uiState.value.action)
    }

    @Test
    fun withoutStoredBookingsNothingIsAskedAndAnUnreachableBffShowsTheError() {
        // The app's BFF client made while the BFF host points at a port nobody listens on.
        System.setProperty(BackendUrl.PROPERTY, "http://127.0.0.1:9/")
        // apiClient is read inside the try, so the client is created while the property points at
        // the unreachable host. The finally block runs TestBackend.start() whether or not that
        // throws.
        val component = try {
            AppComponent.get(app).also { it.apiClient }
        } finally {
            TestBackend.start()
        }
        val empty = viewModel(component)
        waitFor { !empty.uiState.value.showLoading }
        // With no stored tokens the view model shows the no-bookings state, not an error.
        assertTrue(empty.uiState.value.showNoStoredBookings)
        assertFalse(empty.uiState.value.showError)

        // One token is enough to make the view model fetch, and that fetch goes to the unreachable
        // host.
        component.tripListRepository.storeBookingToken("T-unknown")
        val failing = viewModel(component)
        waitFor { !failing.uiState.value.showLoading }
        assertTrue(failing.uiState.value.showError)
        // A failed load leaves no tabs.
        assertTrue(failing.uiState.value.tabs.isEmpty())
    }

    @Test
    fun theBffAnswersAnotherEmailsBookingWithAnApiError() {
        TestBackend.start()
        booked("TL300", "cy@example.com", "confirmed")
        val response = runBlocking {
            AppComponent.get(app).apiClient.fetchPostBookDetails(null, PostBookingDetailsRequest("not.cy@example.com", "TL300"))
        }
        // A reference asked for with another email is answered as an ApiError with code 404, not
        // as a Success.
        assertEquals(404, (response as NetworkResponse.ApiError).code)
    }
}
