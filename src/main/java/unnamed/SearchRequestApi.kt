package unnamed

import com.syralor.handset.repository.search.AppSearchRS
import io.reactivex.Single

/** Sends a car search (AppSearchRQ) to the legacy API. */
interface SearchRequestApi {
    fun doRequest(searchData: AppSearchRequest): Single<SealedHolder<AppSearchRS>>
}
