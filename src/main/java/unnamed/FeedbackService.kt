package unnamed

import retrofit2.Response
import retrofit2.http.POST

/** The BFF's /api/v1/feedback endpoint, as RetrofitBFFClient calls it. */
interface FeedbackService {
    @POST("/api/v1/feedback")
    suspend fun submitFeedback(): Response<Unit>
}
