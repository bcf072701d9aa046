/*
 * Builds TripListViewModel instances, passing both repositories, the UserActionLogger and the
 * optional extra string into each one it creates.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BookingSummaryViewModelFactory(
    private val bookingSummaryRepository: BookingSummaryRepository,
    private val tripListRepository: TripListRepository,
    private val analyticsClient: UserActionLogger,
    private val extra: String?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches supertypes, so a request for ViewModel itself yields a
        // TripListViewModel too.
        if (modelClass.isAssignableFrom(TripListViewModel::class.java)) {
            return TripListViewModel(
                bookingSummaryRepository,
                tripListRepository,
                analyticsClient,
                extra,
            ) as T
        }
        // Any unrelated class fails loudly here instead of returning a wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
