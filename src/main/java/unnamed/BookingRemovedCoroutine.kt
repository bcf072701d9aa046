/*
 * Handles a successful booking removal. It logs the tap, removes the booking for the current
 * token, closes the dialog with a toast action, and then fetches the trips again.
 */
package unnamed

import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters
import kotlinx.coroutines.flow.update

internal class BookingRemovedCoroutine(private val viewModel: TripListViewModel) {

    suspend fun onRemoveBookingSuccess() {
        viewModel.userActionLogging.log(
            UserActionEvent(
                UserActionParameters("bookingList", "", "booking-removed", "tap", "")
            )
        )
        val token = viewModel.uiState.value.token
        viewModel.tripListRepository.removeBooking(token)
        viewModel.mutableUiState.update {
            it.copy(
                showDialog = false,
                action = TripListAction.ShowBookingRemovedToast
            )
        }
        // selectedIndex is read after the update, but copy leaves it unchanged, so the refetch
        // keeps the tab the user had selected.
        viewModel.fetchTrips(viewModel.mutableUiState.value.selectedIndex)
    }
}
