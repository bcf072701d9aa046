/*
 * Converts a finished service call into a SealedHolder through RentalApiClient.mapServiceResponse,
 * which also hands the response headers to the SessionCookieManager. It then stops the HttpMetric
 * that doServiceRequest started, passing it the result.
 */
package unnamed

import com.google.firebase.perf.metrics.HttpMetric
import com.google.gson.Gson
import com.google.gson.JsonObject

internal class ServiceResponseHandler<T>(
    private val gson: Gson,
    private val serviceHelper: SessionCookieManager,
    private val responseDataClass: Class<T>,
    private val metric: HttpMetric
) : (rt4<JsonObject>) -> SealedHolder<T> {

    override fun invoke(t: rt4<JsonObject>): SealedHolder<T> {
        val result = RentalApiClient.mapServiceResponse<T>(gson, serviceHelper, responseDataClass, t)
        metric.stopMonitoring(result)
        return result
    }
}
