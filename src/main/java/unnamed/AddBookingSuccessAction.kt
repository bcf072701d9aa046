/*
 * Marks the booking-added toast as the pending UI event, then refetches trips for the index
 * selected after that update.
 */
package unnamed

import kotlinx.coroutines.flow.update

class AddBookingSuccessAction(
    private val viewModel: TripListViewModel
) {

    suspend fun run() {

        viewModel.mutableUiState.update {
            it.copy(
                events = BookingNavigationEvent.ShowBookingAddedToast
            )
        }

        viewModel.fetchTrips(
            viewModel.mutableUiState.value.selectedIndex
        )
    }
}
