/*
 * Converts a finished CRM call into a SealedHolder through RentalApiClient.mapCrmResponse, then
 * stops the HttpMetric that doCrmRequest started, passing it that result.
 */
package unnamed

import com.google.firebase.perf.metrics.HttpMetric
import com.google.gson.Gson
import com.google.gson.JsonObject

internal class CrmResponseHandler<T>(
    private val gson: Gson,
    private val responseDataClass: Class<T>,
    private val metric: HttpMetric
) : (rt4<JsonObject>) -> SealedHolder<T> {

    override fun invoke(t: rt4<JsonObject>): SealedHolder<T> {
        val result = RentalApiClient.mapCrmResponse(gson, responseDataClass, t)
        metric.stopMonitoring(result)
        return result
    }
}
