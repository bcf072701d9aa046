/*
 * Builds the trip details view model from four injected dependencies for a ViewModelProvider.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.regex.Pattern

class PostBookViewModelFactory(
    private val detailsCollector: Pattern,
    private val postBookDetailsRepository: BookingDetailsRepository,
    private val tripListRepository: TripListRepository,
    private val analytics: UserActionLogger,
) : ViewModelProvider.Factory {

    /**
     * Returns a new TripDetailsViewModel whatever modelClass is asked for, with an unchecked cast
     * to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TripDetailsViewModel(
            detailsCollector,
            postBookDetailsRepository,
            tripListRepository,
            analytics,
        ) as T
    }
}
