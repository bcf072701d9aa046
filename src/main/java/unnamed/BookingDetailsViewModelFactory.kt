package unnamed

import com.syralor.components.entities.requests.PostBookingDetailsRequest
import com.syralor.components.postbookdetails.PostBookDetailsFlowViewModel

class BookingDetailsViewModelFactory(val request: PostBookingDetailsRequest?, val bookingDetailsRepository: BookingDetailsRepository, val sessionStoreHeadersRepository: SessionStoreHeadersRepository, val analytics: UserActionLogger, val tripListRepository: TextActions, val reference: String?) : ek6.b {
    /**
     * Always returns a PostBookDetailsFlowViewModel whatever modelClass asks for; any other T
     * fails with ClassCastException at the caller.
     */
    override fun <T : ak6> b(modelClass: Class<T>): T {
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
