package unnamed

import com.syralor.components.entities.requests.BookingDetailsRequest
import com.syralor.components.entities.requests.PostBookingDetailsRequest
import com.syralor.components.entities.searchresultsurl.BookingDetailsResponse
import com.syralor.components.network.data.NetworkResponse

/**
 * Passes the request context and request straight to the client and returns its response
 * unchanged, with no caching or mapping.
 */
class BookingDetailsRepository(private val bffClient: ApiService) : BookingDetailsSource {

    override suspend fun fetchBookingDetails(
        requestContext: BFFBaseUrl?,
        bookingDetailsRequest: BookingDetailsRequest
    ): NetworkResponse<BookingDetailsResponse> {
        val response = bffClient.getBookingDetails(
            requestContext,
            bookingDetailsRequest
        )
        return response
    }

    /** The booking's token and web address (booking-tokenise) for its email and reference. */
    suspend fun postBookingDetails(baseUrl: BFFBaseUrl?, request: PostBookingDetailsRequest) = bffClient.fetchPostBookDetails(baseUrl, request)

    /** The web address of the booking that the request's email and reference name (booking-tokenise); null when the BFF gives none. */
    suspend fun fetchBookingDetailsUrl(request: PostBookingDetailsRequest?): String? {
        val response = postBookingDetails(null, request ?: return null)
        return (response as? NetworkResponse.Success)?.body?.bookingDetailsUrl
    }

}
