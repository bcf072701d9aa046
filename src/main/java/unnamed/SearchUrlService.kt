/*
 * Declares a suspending search URL request with a backup header list flag, returning its result in
 * a network response.
 */
package unnamed

import com.syralor.components.entities.requests.SearchResultUrlRequest
import com.syralor.components.entities.searchresultsurl.SearchUrlResult
import com.syralor.components.network.data.NetworkResponse

interface SearchUrlService {

    suspend fun requestSearchUrl(
        useBackupHeaderList: Boolean,
        searchResultUrlRequest: SearchResultUrlRequest
    ): NetworkResponse<SearchUrlResult>
}
