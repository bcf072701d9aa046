/*
 * Retrofit interface with one suspend POST that sends the booking-details request as the JSON
 * body. It returns the raw Response, so callers read the status and body themselves.
 */
package unnamed

import com.syralor.components.entities.bookingdetails.PostBookDetailsResponse
import com.syralor.components.entities.requests.PostBookingDetailsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The BFF's /api/v1/booking-tokenise endpoint, as RetrofitBFFClient calls it. */
interface PostBookDetailsService {
    @POST("/api/v1/booking-tokenise")
    suspend fun postBookingDetails(@Body body: PostBookingDetailsRequest): Response<PostBookDetailsResponse>
}
