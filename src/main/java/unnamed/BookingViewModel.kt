/*
 * Keeps the trip account repository and exposes booking navigation events, each wrapped in an
 * Event, as mutable live data for observers.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syralor.handset.bookingProcess.booking.BookingNavigationEvent

class BookingViewModel(val appTripAccountRepository: AppTripAccountRepository) : ViewModel() {
    val bookingState: MutableLiveData<Event<BookingNavigationEvent>> = MutableLiveData()
}
