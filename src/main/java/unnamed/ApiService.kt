package unnamed

import com.syralor.components.entities.bookingdetails.PostBookDetailsResponse
import com.syralor.components.entities.events.request.EventsRequest
import com.syralor.components.entities.requests.BookingDetailsRequest
import com.syralor.components.entities.requests.BookingSummaryRequest
import com.syralor.components.entities.requests.LocationSuggestionsRequest
import com.syralor.components.entities.requests.OnboardingRequest
import com.syralor.components.entities.requests.PostBookingDetailsRequest
import com.syralor.components.entities.requests.SearchResultUrlRequest
import com.syralor.components.entities.searchresultsurl.BookingDetailsResponse
import com.syralor.components.entities.searchresultsurl.SearchUrlResult
import com.syralor.components.network.data.NetworkResponse

/**
 * Remote calls for bookings, locations, config, onboarding, privacy notice, feedback and events.
 */
interface ApiService {

    /**
     * Each call answers a NetworkResponse (typed, or as Any where the client declares it so),
     * which callers unwrap to tell success from error. A BFFBaseUrl says how the call is tried
     * again; null is one try.
     */
    suspend fun fetchPostBookDetails(baseUrl: BFFBaseUrl?, body: PostBookingDetailsRequest): NetworkResponse<PostBookDetailsResponse>
    suspend fun getBookingDetails(baseUrl: BFFBaseUrl?, request: BookingDetailsRequest): NetworkResponse<BookingDetailsResponse>
    suspend fun getLocationSuggestions(baseUrl: BFFBaseUrl, request: LocationSuggestionsRequest): Any
    suspend fun fetchSearchResultsUrl(isClean: Boolean, body: SearchResultUrlRequest): NetworkResponse<SearchUrlResult>
    suspend fun getConfiguration(): Any
    suspend fun postOnboarding(body: OnboardingRequest): Any
    suspend fun getPrivacyNotice(isClean: Boolean): Any
    suspend fun submitFeedback(): Any
    suspend fun sendEventRequest(isClean: Boolean, body: EventsRequest): NetworkResponse<Unit>
    suspend fun getBookingSummary(baseUrl: BFFBaseUrl?, request: BookingSummaryRequest): Any
}
