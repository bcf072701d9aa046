package unnamed

import com.syralor.components.entities.requests.SearchResultUrlRequest
import com.syralor.components.network.data.HeaderProvider

/* What the web results flow (SearchResultsFlow) takes from the app's graph, by the names it calls. */

/** The BFF client (BookingDetailsRepository and SessionStore read through it). */
fun AppComponent.storage(): ApiService = apiClient

/** The user-action logger that the flow's analytics (ResultsStore) write to. */
fun AppComponent.resultsCache(): UserActionLogger = analytics

/** The BFF's search-results-url call. */
fun AppComponent.searchResultsRepository(): SearchUrlService = object : SearchUrlService {
    override suspend fun requestSearchUrl(useBackupHeaderList: Boolean, searchResultUrlRequest: SearchResultUrlRequest) =
        apiClient.fetchSearchResultsUrl(useBackupHeaderList, searchResultUrlRequest)
}

/** The request headers' values (the experiment seed the pages get as a cookie). */
fun AppComponent.experiments(): HeaderProvider = (apiClient as RetrofitBFFClient).provider.headerProvider

/** The trip list the booked trip is added to. */
fun AppComponent.appConfig(): TextActions = tripListRepository
