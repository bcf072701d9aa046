package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** What a booking screen's GooglePayViewModel is made of; the factory that makes it. */
class PostBookingState(
    val googlePayRequester: PaymentRequester,
    val googlePayEventTracker: PaymentEventListener,
    val googlePayRepository: PaymentTokenSource,
    val googlePayValues: GooglePayValues,
    val bookingUpdater: GooglePayCallback
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GooglePayViewModel(googlePayRequester, googlePayEventTracker, googlePayRepository, googlePayValues, bookingUpdater) as T
}
