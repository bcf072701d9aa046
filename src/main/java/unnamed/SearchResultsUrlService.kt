/*
 * Retrofit interface that posts a results-URL request to the BFF and suspends until the reply
 * arrives.
 */
package unnamed

import com.syralor.components.entities.searchresultsurl.SearchUrlResult
import com.syralor.components.entities.requests.SearchResultUrlRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The BFF's /api/v1/search-results-url endpoint, as RetrofitBFFClient calls it. */
interface SearchResultsUrlService {
    /**
     * Returning Response rather than the bare body leaves HTTP error codes for the caller to
     * check.
     */
    @POST("/api/v1/search-results-url")
    suspend fun getSearchResultUrl(@Body body: SearchResultUrlRequest): Response<SearchUrlResult>
}
