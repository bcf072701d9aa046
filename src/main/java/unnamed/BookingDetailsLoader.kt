package unnamed

import com.syralor.components.entities.requests.BookingDetailsRequest
import com.syralor.components.entities.searchresultsurl.BookingDetailsResponse
import com.syralor.components.network.data.NetworkResponse
import com.syralor.components.searchresultsurl.SearchResultsViewModel

/**
 * Loads the booking details for [request] and, once they arrive, refreshes the trips
 * for the driver's e-mail and the reservation number.
 */
internal class BookingDetailsLoader(
    private val viewModel: SearchResultsViewModel,
    private val request: BookingDetailsRequest
) {
    /**
     * bookingLoaded is set before the request, so it stays true even when the request fails.
     */
    suspend fun load() {
        viewModel.bookingLoaded = true
        val retryPolicy = BFFBaseUrl(10, 100L, 1000L, 2.0)
        val result = viewModel.bookingDetailsRepository.fetchBookingDetails(retryPolicy, request)
        // Any non-success result ends here without refreshing trips.
        if (result is NetworkResponse.Success) {
            // Throws ClassCastException if a successful body is not a BookingDetailsResponse.
            val body = result.body as BookingDetailsResponse
            val email = body.driver.email
            val reservationNumber = body.reservationNumber
            // The flag is set before refreshTrips starts.
            viewModel.pendingTripRefresh = true
            viewModel.tripListRepository.saveValue(email, reservationNumber)
        }
    }
}
