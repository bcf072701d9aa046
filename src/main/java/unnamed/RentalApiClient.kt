/*
 * Sends POST requests to two backend endpoints, one for CRM calls and one for service calls, and
 * maps their replies into SealedHolder results. Both request methods share one client with
 * 30-second timeouts. Each attaches a User-Agent header plus the session cookie and starts an
 * HttpMetric. Each returns the request paired with a handler, which later calls mapCrmResponse or
 * mapServiceResponse and stops the metric.
 */
package unnamed

import com.syralor.network.BackendUrl
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONObject
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

object RentalApiClient : RentalRequestService {

    /**
     * Passed with the unit to three separate timeout calls on the client builder, so each of those
     * settings is 30 seconds.
     */
    private const val NETWORK_TIMEOUT: Long = 30
    private val NETWORK_TIMEOUT_UNIT: TimeUnit = TimeUnit.SECONDS
    /**
     * Built once when the object initializes and reused by both request methods, while the builder
     * wrapped around it is recreated on every request.
     */
    private val client = wu3().c().apply {
        a(NetworkDependencies.endpointProtection)
        c(NETWORK_TIMEOUT, NETWORK_TIMEOUT_UNIT)
        b(NETWORK_TIMEOUT, NETWORK_TIMEOUT_UNIT)
        d(NETWORK_TIMEOUT, NETWORK_TIMEOUT_UNIT)
    }.let { wu3(it) }

    private fun buildCrmError(gson: Gson, json: JSONObject): CrmError {
        return gson.fromJson(json.toString(), CrmError::class.java)
    }

    private fun <R> buildResponseData(gson: Gson, json: JSONObject, responseClass: Class<R>): R {
        return gson.fromJson(json.toString(), responseClass)
    }

    private fun buildServiceError(gson: Gson, json: JSONObject): ServiceError {
        return gson.fromJson(json.toString(), ServiceError::class.java)
    }

    /**
     * Called on every request, so each call gets a new builder registered with the caller's Gson.
     */
    private fun createBuilder(gson: Gson): cu4.b {
        return cu4.b().apply {
            c.add(ja2(gson))
            a(lx4())
        }
    }

    /**
     * Returns a mutable map so callers can add the session cookie after the User-Agent entry.
     */
    private fun getHeaderCookies(): MutableMap<String, String> {
        return mutableMapOf<String, String>().apply { put(userAgentKey, UserAgentProvider.closure.exec()) }
    }

    /**
     * Unlike mapServiceResponse, this neither passes response headers to a cookie manager nor
     * treats network exceptions differently.
     */
    internal fun <T> mapCrmResponse(
        gson: Gson,
        responseDataClass: Class<T>,
        crmRequestTask: rt4<JsonObject>
    ): SealedHolder<T> {
        // Kept when the task has neither an exception nor a body.
        var response: SealedHolder<T> = CancelEvent(ServiceError(1, ""))
        val body = crmRequestTask.a?.b
        when {
            // An exception takes precedence over any body and maps to the same generic error as
            // the default.
            crmRequestTask.b != null -> {
                response = CancelEvent(ServiceError(1, ""))
            }

            body != null -> {
                val json = JSONObject(body.toString())
                response = when {
                    // A top-level "error" key marks a CRM failure; otherwise the whole object is
                    // parsed as the response class.
                    json.has("error") -> {
                        ErrorResponse(buildCrmError(gson, json.getJSONObject("error")))
                    }

                    else -> {
                        SuccessResponse(buildResponseData<T>(gson, json, responseDataClass))
                    }
                }
            }
        }
        return response
    }

    internal fun <T> mapServiceResponse(
        gson: Gson,
        serviceHelper: SessionCookieManager,
        responseDataClass: Class<T>,
        serviceRequestTask: rt4<JsonObject>
    ): SealedHolder<T> {
        var result: SealedHolder<T> = CancelEvent(ServiceError(1, ""))
        val exception = serviceRequestTask.b
        when {
            exception != null -> {
                // Only unknown-host and socket-timeout failures keep the exception, as a
                // BackEvent; every other exception becomes the generic ServiceError(1, "").
                result = when (exception) {
                    is UnknownHostException -> BackEvent(exception)
                    is SocketTimeoutException -> BackEvent(exception)
                    else -> CancelEvent(ServiceError(1, ""))
                }
            }

            else -> {
                val httpResponse = serviceRequestTask.a
                val headers = if (httpResponse != null) httpResponse.a.f else null
                // Headers reach the cookie manager even when there is no body; null is passed if
                // the response or its headers are absent.
                serviceHelper.checkSessionCookie(
                    if (headers != null) xd3.i1(headers.f()) else null
                )
                // Without a body the result stays the default CancelEvent.
                httpResponse?.b?.let {
                    val data = JSONObject(it.toString())
                    // The payload is wrapped in a single top-level key.
                    val firstKey = data.keys().next() as String
                    // Example: for {"Res":{"Error":{...}}} the object under Res is checked, and
                    // its "Error" key gives a CancelEvent; without that key the inner object is
                    // parsed as the response class.
                    result = data.getJSONObject(firstKey).let { json ->
                        when {
                            json.has("Error") -> CancelEvent(
                                buildServiceError(
                                    gson,
                                    json.getJSONObject("Error")
                                )
                            )

                            else -> SuccessResponse(buildResponseData<T>(gson, json, responseDataClass))
                        }
                    }
                }
            }
        }
        return result
    }

    override fun <R> doCrmRequest(
        jsonBody: JSONObject,
        cookieHeaderHelper: SessionCookieManager,
        gson: Gson,
        responseDataClass: Class<R>,
    ): hg5<SealedHolder<R>> {
        // A new builder and a new service instance are created per call, all sharing the single
        // client.
        val retrofit = createBuilder(gson).apply {
            a = client
            b(BackendUrl.of("https://mapi.carhire.example/"))
        }.c()

        val httpMetric = FirebasePerformance.getInstance().newHttpMetric(
            "https://mapi.carhire.example/CRMMobile.do",
            FirebasePerformance.HttpMethod.POST
        )
        // Monitoring starts before the request is built; CrmResponseHandler stops it once the
        // reply is mapped.
        httpMetric.startMonitoring(jsonBody)
        val headerCookies: Map<String, String> = getHeaderCookies().apply {
            cookieHeaderHelper.addSessionCookie(this)
        }
        // The CRM endpoint receives the JSON prefixed with "json=", unlike doServiceRequest, which
        // sends it without the prefix.
        val jsonObjectBody = "json=$jsonBody"
        val apiService = retrofit.b(ApiService::class.java)
        val request = apiService.doCRMRequest(
            "CRMMobile.do",
            sq4.a.a(jsonObjectBody, ag3.a.a(applicationJsonKey)),
            headerCookies
        )
        // The request is returned paired with the handler that maps its result and stops the
        // metric.
        return tg5(request, CrmResponseHandler(gson, responseDataClass, httpMetric))
    }

    override fun <R> doServiceRequest(
        jsonBody: JSONObject,
        serviceHelper: SessionCookieManager,
        gson: Gson,
        responseDataClass: Class<R>,
    ): hg5<SealedHolder<R>> {
        val retrofit = createBuilder(gson).apply {
            a = client
            b(BackendUrl.of("https://mapi.carhire.example/"))
        }.c()
        val httpMetric = FirebasePerformance.getInstance().newHttpMetric(
            "https://mapi.carhire.example/service/ServiceRequest.do",
            FirebasePerformance.HttpMethod.POST
        )
        httpMetric.startMonitoring(jsonBody)
        val headerCookies: Map<String, String> = getHeaderCookies().also {
            serviceHelper.addSessionCookie(it)
        }
        val apiService = retrofit.b(ApiService::class.java)
        // Sent as the raw JSON text, with no "json=" prefix.
        val jBody = jsonBody.toString()
        val request = apiService.doServiceRequest(
            "service/ServiceRequest.do",
            sq4.a.a(jBody, ag3.a.a(applicationJsonKey)),
            headerCookies
        )
        // The handler also receives serviceHelper, so cookies from the response headers reach
        // checkSessionCookie.
        return tg5(request, ServiceResponseHandler(gson, serviceHelper, responseDataClass, httpMetric))
    }

    private const val applicationJsonKey = "application/json"
    private const val userAgentKey = "User-Agent"
}
