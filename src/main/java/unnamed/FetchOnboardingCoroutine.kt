/*
 * Suspending extension on the view model that submits an onboarding request built from
 * requestInput and branches on the network result. On success it clears the loading flag, stores
 * the returned pages and calls onPagesLoaded. Each failure kind reports an error text with a
 * class, then emits LoadFailed.
 */
package unnamed

import com.syralor.components.entities.events.request.ErrorEvent
import com.syralor.components.entities.requests.OnboardingRequest
import com.syralor.components.network.data.NetworkResponse

suspend fun OnboardingViewModel.fetchOnboarding() {
    requestInput.run {
        when (val response = submitter.submitOnboarding(OnboardingRequest(requestInput.build()))) {
            is NetworkResponse.Success -> {
                // An explicit receiver is needed because inside requestInput.run, members of
                // requestInput would win over same-named members of the view model.
                this@fetchOnboarding.run {
                    // The loading flag is cleared and pages are stored before onPagesLoaded runs,
                    // so that call sees the new pages.
                    stateHolder.set(loadingState().copy(isLoading = false))
                    pages = response.body.pages
                    onPagesLoaded()
                }
            }
            is NetworkResponse.NetworkError -> {
                // A network error with a null message is reported as "No error body".
                showError(response.error.message ?: "No error body", ErrorEvent.Class.NETWORK_ERROR)
                emit(OnboardingEvent.LoadFailed)
            }
            is NetworkResponse.ApiError -> {
                // Only the status code is reported, as text; for example, a 500 response is
                // reported as "500".
                showError(response.code.toString(), ErrorEvent.Class.SERVER_ERROR)
                emit(OnboardingEvent.LoadFailed)
            }
            is NetworkResponse.JsonError -> {
                showError(response.body, ErrorEvent.Class.SERVER_ERROR)
                emit(OnboardingEvent.LoadFailed)
            }
            // NoResponseBody is matched as a single object without an is-check. It is the only
            // failure branch that uses a fixed message.
            NetworkResponse.NoResponseBody -> {
                showError("Response body was expected but not found", ErrorEvent.Class.SERVER_ERROR)
                emit(OnboardingEvent.LoadFailed)
            }
        }
    }
}
