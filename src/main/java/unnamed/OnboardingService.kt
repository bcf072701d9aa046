/*
 * Declares one suspending POST call for Retrofit to implement, with the request sent as the body.
 */
package unnamed

import com.syralor.components.entities.onboarding.OnboardingResult
import com.syralor.components.entities.requests.OnboardingRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The BFF's /api/v1/onboarding endpoint, as RetrofitBFFClient calls it. */
interface OnboardingService {
    /**
     * The result is wrapped in Response, so error statuses return rather than throw.
     */
    @POST("/api/v1/onboarding")
    suspend fun postOnboarding(@Body body: OnboardingRequest): Response<OnboardingResult>
}
