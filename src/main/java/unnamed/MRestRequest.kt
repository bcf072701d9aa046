/*
 * Suspending contract that sends JSON params along a route and parses replies with Gson into
 * RequestResult; service and CRM calls are separate.
 */
package unnamed

import com.google.gson.Gson
import org.json.JSONObject

public interface MRestRequest {
    public suspend fun <R : Any> doServiceRequest(
        params: JSONObject?,
        requestRouteInfo: RequestRouteInfo,
        gson: Gson,
        typeToken: Class<R>
    ): RequestResult<R>

    public suspend fun <R : Any> doCrmRequest(
        params: JSONObject?,
        requestRouteInfo: RequestRouteInfo,
        gson: Gson,
        typeToken: Class<R>
    ): RequestResult<R>
}
