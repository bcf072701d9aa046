package unnamed

import com.syralor.components.entities.requests.BookingDetailsRequest
import com.syralor.components.entities.searchresultsurl.BookingDetailsResponse
import com.syralor.components.network.data.NetworkResponse

/** The details of a booking made in the web funnel (BFF booking-details). */
interface BookingDetailsSource {
    suspend fun fetchBookingDetails(
        requestContext: BFFBaseUrl?,
        bookingDetailsRequest: BookingDetailsRequest
    ): NetworkResponse<BookingDetailsResponse>
}
