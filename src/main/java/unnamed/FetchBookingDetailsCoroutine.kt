/*
 * Runs one post-booking details fetch for PostBookDetailsFlowViewModel and turns the outcome into
 * a UI effect plus analytics or error reporting. It reads the request and repositories from the
 * owner, fetches, tracks a request event, reads headers and updates state. It then branches on the
 * NetworkResponse type. Success opens the returned URL with those headers, and each failure emits
 * EndpointErrorReceived before reporting.
 */
package unnamed

import com.syralor.components.entities.events.request.ErrorEvent
import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters
import com.syralor.components.network.data.NetworkResponse
import com.syralor.components.postbookdetails.PostBookDetailsFlowViewModel
import com.syralor.components.postbookdetails.PostBookDetailsEffect

/**
 * Handles fetching post booking details and updating state.
 */
private class FetchBookingDetailsCoroutine(
    private val owner: PostBookDetailsFlowViewModel,
) {
    /**
     * Handles fetching post booking details and updating state.
     *
     * Reads the request, sends analytics for start & result, updates UI state, and emits the
     * appropriate effect or reports server errors depending on the network response.
     */
    suspend fun run() {
        // Without a request nothing is fetched, tracked or changed.
        val request = owner.request ?: return
        val response =
            owner.bookingDetailsRepository.fetchPostBookDetails(null, request)
        // This event is tracked only after the fetch returns, so it fires for every outcome.
        owner.analyticsClient.track(
            UserActionEvent(
                UserActionParameters(
                    "postBookDetails",
                    "",
                    "booking-tokenise",
                    "api-service-request",
                    "",
                ),
            ),
        )
        // Headers are read before branching so the OpenUrl effect can carry them.
        val urlHeaders = owner.headersRepository.getHeaders()
        // Sets the state's first property to 0 before any effect is dispatched, whatever the
        // response.
        owner.updateState(state = owner.currentState.copy(0))
        when (response) {
            is com.syralor.components.network.data.NetworkResponse.Success -> {
                owner.dispatchEffect(
                    effect = PostBookDetailsEffect.OpenUrl(
                        url = response.body.bookingDetailsUrl,
                        headers = urlHeaders,
                    ),
                )
                owner.analyticsClient.track(
                    UserActionEvent(
                        UserActionParameters(
                            "postBookDetails",
                            "",
                            "booking-tokenise",
                            "success",
                            "",
                        ),
                    ),
                )
            }

            is NetworkResponse.NetworkError -> {
                owner.dispatchEffect(effect = PostBookDetailsEffect.EndpointErrorReceived)
                // Network errors go to the generic reporter with class NETWORK_ERROR, using a
                // fixed text when the error has no message.
                owner.reportError(
                    response.error.message ?: "No error body",
                    ErrorEvent.Class.NETWORK_ERROR,
                )
            }

            is NetworkResponse.ApiError ->{
                owner.dispatchEffect(effect = PostBookDetailsEffect.EndpointErrorReceived)
                // API errors report only the response code, as text.
                owner.reportServerError(
                    errorType = response.code.toString(),
                )
            }

            is NetworkResponse.JsonError -> {
                owner.dispatchEffect(effect = PostBookDetailsEffect.EndpointErrorReceived)
                // JSON errors report the response's body as the error type.
                owner.reportServerError(
                    errorType = response.body
                )
            }

            NetworkResponse.NoResponseBody -> {
                owner.dispatchEffect(effect = PostBookDetailsEffect.EndpointErrorReceived)
                owner.reportServerError(
                    errorType = "Response body was expected but not found",
                )
            }
        }
    }
}
