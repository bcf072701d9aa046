/*
 * A suspend POST that sends the request as the body; the raw Response leaves status checks to the
 * caller.
 */
package unnamed

import com.syralor.components.entities.searchresultsurl.BookingDetailsResponse
import com.syralor.components.entities.requests.BookingDetailsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The BFF's /api/v1/booking-details endpoint, as RetrofitBFFClient calls it. */
interface BookingDetailsService {
    /**
     * A leading slash makes Retrofit resolve the path from the host root, dropping any path in the
     * base URL.
     */
    @POST("/api/v1/booking-details")
    suspend fun getBookingDetails(@Body request: BookingDetailsRequest): Response<BookingDetailsResponse>
}
