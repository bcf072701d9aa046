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
     * Typed calls return a NetworkResponse, which callers must unwrap to tell success from error.
     */
    suspend fun postBookingDetails(header: RequestHeaders, request: PostBookingDetailsRequest): NetworkResponse<PostBookDetailsResponse>
    suspend fun getBookingDetails(header: RequestHeaders, request: BookingDetailsRequest): NetworkResponse<BookingDetailsResponse>
    /**
     * Takes its continuation explicitly and returns Any?, so callers must cast or check the
     * result.
     */
    fun getLocationSuggestions(header: RequestHeaders, request: LocationSuggestionsRequest, continuation: LocationSuggestionsContinuation): Any?
    suspend fun getSearchResultUrl(flag: Boolean, carSearch: SearchResultUrlRequest): NetworkResponse<SearchUrlResult>
    /**
     * Takes no request, so what is loaded depends only on the implementation.
     */
    fun loadConfig(continuation: ConfigContinuation): Any?
    suspend fun postOnboarding(request: OnboardingRequest): Any?
    fun getPrivacyNotice(flag: Boolean, continuation: PrivacyNoticeContinuation): Any?
    fun submitFeedback(continuation: FeedbackContinuation): Any?
    suspend fun postEvents(flag: Boolean, request: EventsRequest): NetworkResponse<Unit>
    /**
     * Same explicit-continuation shape as getLocationSuggestions, with headers and options passed
     * alongside.
     */
    fun getBookingSummary(headers: RequestHeaders, options: BookingSummaryRequest, continuation: BookingSummaryContinuation): Any?
}
