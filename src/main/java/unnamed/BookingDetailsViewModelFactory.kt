/*
 * Ignores modelClass and always builds a PostBookDetailsFlowViewModel from its six constructor
 * values; the cast is unchecked, so a request for another class is not caught here.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syralor.components.entities.requests.PostBookingDetailsRequest
import com.syralor.components.postbookdetails.PostBookDetailsFlowViewModel

internal class BookingDetailsViewModelFactory(val request: PostBookingDetailsRequest?, val bookingDetailsRepository: BookingDetailsRepository, val sessionStoreHeadersRepository: SessionStore, val analytics: ResultsStore, val tripListRepository: TextActions, val reference: String?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PostBookDetailsFlowViewModel(
            request,
            bookingDetailsRepository,
            sessionStoreHeadersRepository,
            analytics,
            tripListRepository,
            reference
        ) as T
    }
}
