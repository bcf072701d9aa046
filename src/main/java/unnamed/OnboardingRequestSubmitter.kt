package unnamed

import com.syralor.components.entities.onboarding.OnboardingResult
import com.syralor.components.entities.requests.OnboardingRequest
import com.syralor.components.network.data.NetworkResponse

public interface OnboardingRequestSubmitter {
    /**
     * Suspends and returns the BFF's answer: the pages, or why there are none.
     */
    suspend fun submitOnboarding(onboardingRequest: OnboardingRequest): NetworkResponse<OnboardingResult>
}
