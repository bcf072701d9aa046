/*
 * Sends the view model's email and booking number to postBookingDetails and updates the shared
 * state from the result. Loading is cleared whatever the outcome. On success it logs a
 * booking-added user action, stores the returned booking token and asks to go back with true. Any
 * other response asks for a toast message.
 */
package unnamed

import com.syralor.components.entities.bookingdetails.PostBookDetailsResponse
import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters
import com.syralor.components.entities.requests.PostBookingDetailsRequest
import com.syralor.components.network.data.NetworkResponse
import kotlinx.coroutines.flow.update

class FetchBookingDetailsAction(
    private val viewModel: TripDetailsViewModel
) {
    suspend fun invoke() {
        val request = PostBookingDetailsRequest(
            viewModel.state.value.email,
            viewModel.state.value.bookingNumber
        )
        val response = viewModel.postBookDetailsRepository.postBookingDetails(null, request)
        // Cleared before branching, so neither the success path nor the failure path leaves the
        // loading flag set.
        viewModel.mutableState.update { it.copy(loading = false) }
        if (response is NetworkResponse.Success) {
            viewModel.userActionLogging.log(UserActionEvent(
                UserActionParameters(
                    "bookingList",
                    "",
                    "booking-added",
                    "success",
                    "",
                )
            ))
            // The cast requires a successful body to be a PostBookDetailsResponse; any other body
            // type throws ClassCastException here.
            viewModel.tripListRepository.storeBookingToken((response.body as PostBookDetailsResponse).bookingToken)
            viewModel.mutableState.update { it.copy(navigation = NavigationResult.GoBack(true)) }
        } else {
            viewModel.mutableState.update { it.copy(navigation = NavigationResult.ShowToastMessage) }
        }
    }
}
