package unnamed

import com.syralor.components.entities.requests.OnboardingRequest

public interface OnboardingRequestSubmitter {
    /**
     * Suspends and returns an untyped result that callers must check or cast.
     */
    suspend fun submitOnboarding(onboardingRequest: OnboardingRequest): Any?
}
