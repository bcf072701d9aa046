package unnamed

import com.syralor.components.entities.requests.BookingSummaryRequest

/** The summaries of the bookings the device keeps (the trip list's content). */
interface BookingSummaryDataSource {
    suspend fun fetch(language: BFFBaseUrl?, request: BookingSummaryRequest): Any
}
