/*
 * Declares the Retrofit call that posts a booking summary request and hands back the whole HTTP
 * response, status included.
 */
package unnamed

import com.syralor.components.entities.triplist.BookingSummaryResponse
import com.syralor.components.entities.requests.BookingSummaryRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The BFF's /api/v1/booking-summary endpoint, as RetrofitBFFClient calls it. */
interface BookingSummaryService {
    /**
     * Returning Response means a non-2xx status comes back as a value to check rather than as a
     * thrown HttpException.
     */
    @POST("/api/v1/booking-summary")
    suspend fun bookingSummary(@Body request: BookingSummaryRequest): Response<BookingSummaryResponse>
}
