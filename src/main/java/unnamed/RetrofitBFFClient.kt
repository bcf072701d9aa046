/*
 * Implements ApiService by creating a service interface through provider.createService on every
 * call and running its request inside safeNetworkCall, which also receives the base URL. Each
 * method chooses the service class, an adapter array and a BFFBaseUrl or null. Some methods pass
 * the caller's baseUrl through, some use a fixed value, and some map an isClean flag to null or a
 * fixed value. The class keeps no state besides provider.
 */
package unnamed

import com.syralor.components.entities.bookingdetails.PostBookDetailsResponse
import com.syralor.components.entities.common.contentElementAdapter
import com.syralor.components.entities.events.request.EventsRequest
import com.syralor.components.entities.events.request.eventAdapter
import com.syralor.components.entities.onboarding.onboardingPageContentAdapter
import com.syralor.components.entities.requests.BookingDetailsRequest
import com.syralor.components.entities.requests.BookingSummaryRequest
import com.syralor.components.entities.requests.LocationSuggestionsRequest
import com.syralor.components.entities.requests.OnboardingRequest
import com.syralor.components.entities.requests.PostBookingDetailsRequest
import com.syralor.components.entities.requests.SearchResultUrlRequest
import com.syralor.components.entities.searchresultsurl.BookingDetailsResponse
import com.syralor.components.entities.searchresultsurl.SearchUrlResult
import com.syralor.components.network.data.NetworkResponse

class RetrofitBFFClient(
    val provider: RetrofitServiceFactory
) : ApiService {

    override suspend fun getBookingDetails(
        baseUrl: BFFBaseUrl?,
        request: BookingDetailsRequest
    ): NetworkResponse<BookingDetailsResponse> {
        return safeNetworkCall(baseUrl) {
            provider.createService(BookingDetailsService::class.java, emptyArray())
                .getBookingDetails(request)
        }
    }

    override suspend fun getLocationSuggestions(baseUrl: BFFBaseUrl, request: LocationSuggestionsRequest): Any {
        return safeNetworkCall(baseUrl) {
            provider.createService(LocationAutocompleteApi::class.java, emptyArray()).autocompleteLocations(request)
        }
    }

    override suspend fun fetchSearchResultsUrl(
        isClean: Boolean,
        body: SearchResultUrlRequest
    ): NetworkResponse<SearchUrlResult> {
        // isClean false sends a null base URL and true sends BFFBaseUrl.API; getPrivacyNotice and
        // sendEventRequest follow the same rule with their own fixed value.
        return safeNetworkCall(baseUrl = if (isClean.not()) null else BFFBaseUrl.API) {
            provider.createService(SearchResultsUrlService::class.java, emptyArray())
                .getSearchResultUrl(body)
        }
    }

    override suspend fun getConfiguration(): Any {
        // getConfiguration is the only call that always passes a null base URL.
        return safeNetworkCall(null) {
            provider.createService(ConfigurationService::class.java, emptyArray()).getConfiguration()
        }
    }

    override suspend fun postOnboarding(body: OnboardingRequest): Any {
        return safeNetworkCall(BFFBaseUrl.ONBOARDING) {
            // Uses the same adapter pair as getPrivacyNotice, the only other service built with
            // these adapters.
            provider.createService(OnboardingService::class.java, arrayOf(onboardingPageContentAdapter, contentElementAdapter)).postOnboarding(body)
        }
    }

    override suspend fun getPrivacyNotice(isClean: Boolean): Any {
        return safeNetworkCall(if (isClean.not()) null else BFFBaseUrl.ONBOARDING) {
            provider.createService(PrivacyNoticeService::class.java, arrayOf(onboardingPageContentAdapter, contentElementAdapter)).privacyNotice()
        }
    }

    override suspend fun submitFeedback(): Any {
        // Uses the fixed ONBOARDING base URL like postOnboarding, but with no adapters.
        return safeNetworkCall(BFFBaseUrl.ONBOARDING) {
            provider.createService(FeedbackService::class.java, emptyArray()).submitFeedback()
        }
    }

    override suspend fun sendEventRequest(isClean: Boolean, body: EventsRequest): NetworkResponse<Unit> {
        return safeNetworkCall(if (isClean.not()) null else BFFBaseUrl.API) {
            // eventAdapter is the only adapter for events; every other service besides onboarding
            // and privacy notice gets an empty array.
            provider.createService(EventsApi::class.java, arrayOf(eventAdapter))
                .postEvents(body)
        }
    }

    override suspend fun getBookingSummary(baseUrl: BFFBaseUrl?, request: BookingSummaryRequest): Any {
        return safeNetworkCall(baseUrl) {
            provider.createService(BookingSummaryService::class.java, emptyArray()).bookingSummary(request)
        }
    }

    override suspend fun fetchPostBookDetails(
        baseUrl: BFFBaseUrl?,
        body: PostBookingDetailsRequest
    ): NetworkResponse<PostBookDetailsResponse> {
        return safeNetworkCall(baseUrl) {
            provider.createService(PostBookDetailsService::class.java, emptyArray()).postBookingDetails(body)
        }
    }
}
