/*
 * Sends a search request through the shared request delegate and returns the parsed search
 * response as a Single. The body puts the request's JSON, built with fresh headers, under its
 * request name.
 */
package unnamed

import io.reactivex.Single

import com.google.gson.GsonBuilder
import com.syralor.handset.repository.search.AppSearchRS
import org.json.JSONObject

internal class SearchRequestRepository(
        private val serviceHeaderGenerator: RequestHeaderProvider,
        private val scheduler: ProviderHolder
) : SearchRequestApi {

    override fun doRequest(searchData: AppSearchRequest): Single<SealedHolder<AppSearchRS>> {
        // The CRM-details flag on the request decides which headers are built.
        val headers = serviceHeaderGenerator.buildHeaders(searchData.addCRMDetails)
        val requestBody = JSONObject()
                .put(searchData.requestName, searchData.getJSONObj(headers))
        val session = serviceHeaderGenerator.session
        val gson = GsonBuilder().create()
        // The request runs on the second provider's scheduler and results are delivered on the
        // first.
        return CrmRequestDelegate.doServiceRequest(requestBody, session, gson, AppSearchRS::class.java)
                .subscribeOn(scheduler.secondProvider)
                .observeOn(scheduler.firstProvider)
    }
}
