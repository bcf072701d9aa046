package unnamed

import com.syralor.components.entities.onboarding.OnboardingResult
import retrofit2.Response
import retrofit2.http.GET

/** The BFF's /api/v1/privacy-notice endpoint, as RetrofitBFFClient calls it. */
interface PrivacyNoticeService {
    @GET("/api/v1/privacy-notice")
    suspend fun privacyNotice(): Response<OnboardingResult>
}
