package unnamed

import com.syralor.handset.bookingProcess.booking.BookingNavigationEvent

class BookingStateViewModel(val appTripAccountRepository: AppTripAccountRepository) : ViewModel() {
    /**
     * LiveData hands new observers the most recently set navigation event.
     */
    val bookingState: MutableLiveData<Event<BookingNavigationEvent>> = MutableLiveData()
}
