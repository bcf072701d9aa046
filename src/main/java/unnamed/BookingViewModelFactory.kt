package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the booking screen's view model with the trip-account lookup it asks after a booking. */
class BookingViewModelFactory(private val repository: AppTripAccountRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BookingViewModel(repository) as T
}
