/*
 * After the delay, clears the view model's loading flag and republishes its suggestion state.
 * Terms of three or more characters then log a tracking event and request suggestions.
 */
package unnamed

import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters
import kotlinx.coroutines.delay

class UpdateSearchTermCoroutine(
    private val delayMillis: Long,
    private val viewModel: LocationSearchViewModel,
    private val term: String
) {
    suspend fun invokeSuspend() {
        delay(delayMillis)
        viewModel.setLoading(false)
        val suggestionsState = viewModel.suggestionsState
        viewModel.updateState(suggestionsState)
        // Example: "ab" skips tracking and fetching and republishes the state a second time, while
        // "abc" logs and fetches.
        if (term.length >= 3) {
            val event = UserActionEvent(
                UserActionParameters(
                    "locationSuggestions",
                    "",
                    "location-autocomplete",
                    "api-service-request",
                    ""
                )
            )
            viewModel.eventTracker.log(event)
            viewModel.fetchSuggestions()
        } else {
            viewModel.updateState(suggestionsState)
        }
    }
}
