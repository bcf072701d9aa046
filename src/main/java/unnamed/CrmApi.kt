/*
 * Declares two suspend calls that send a body to a caller-supplied path with extra headers and
 * return a JSON object result. They differ only in the fixed Content-Type header: JSON versus
 * form-urlencoded.
 */
package unnamed

import com.google.gson.JsonObject

interface CrmApi {
    @FixedHeaders("Content-Type: application/json")
    @Endpoint("{PATH}")
    suspend fun doServiceRequest(
        @UrlPart(encoded = true, value = PATH) path: String?,
        @Payload requestBody: RequestContent?,
        @HeaderValues headerMap: MutableMap<String, String>?
    ): CallResult<JsonObject>

    @FixedHeaders("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @Endpoint("{PATH}")
    suspend fun doCRMRequest(
        @UrlPart(encoded = true, value = PATH) path: String?,
        @Payload requestBody: RequestContent?,
        @HeaderValues headerMap: MutableMap<String, String>?
    ): CallResult<JsonObject>

    companion object {
        // This constant ties the UrlPart parameters to the "{PATH}" placeholder in each Endpoint,
        // so the two names must match.
        private const val PATH = "PATH"
    }
}
