/*
 * Sends JSON requests to two backend endpoints, the CRM endpoint and the service endpoint, and
 * maps each reply into a ServiceResult. Each request builds a new ApiClient on top of the shared
 * HTTP client and registers the given Gson as its body converter. It records the call with a
 * Firebase Performance HTTP metric and sends a User-Agent header together with the session cookie.
 * A reply that carries an error object becomes a failure, and any other reply is parsed into the
 * requested class. Non-success statuses, empty bodies and unexpected exceptions become
 * ServiceFailure with code 1 and an empty message, while cancellation is rethrown.
 */
package unnamed

import com.syralor.network.BackendUrl
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject

object CrmServiceClient : ServiceGateway {
    /**
     * One 30-second value is used for the connect, read and write timeouts alike.
     */
    private const val NETWORK_TIMEOUT = 30L
    private val NETWORK_TIMEOUT_UNIT = TimeUnit.SECONDS
    private const val userAgentKey = "User-Agent"
    private const val applicationJsonKey = "application/json"

    /**
     * Created once when the object is initialised and shared by every request, so interceptor and
     * timeout changes here apply to both endpoints.
     */
    private val client: HttpClientConfig = HttpClientConfig(
        HttpClientConfig()
            .newBuilder().apply {
                addInterceptor(SecurityConfig.endpointProtection)
                connectTimeout(NETWORK_TIMEOUT, NETWORK_TIMEOUT_UNIT)
                readTimeout(NETWORK_TIMEOUT, NETWORK_TIMEOUT_UNIT)
                writeTimeout(NETWORK_TIMEOUT, NETWORK_TIMEOUT_UNIT)
            }
    )

    /**
     * Returns a new map on each call because the session handler adds its cookie into it before
     * the map is sent as the request headers.
     */
    private fun getHeaderCookies(): MutableMap<String, String> {
        val headers = mutableMapOf<String, String>()
        headers[userAgentKey] = UserAgentProvider.closure.exec()

        return headers
    }

    /**
     * Fails fast on a null Gson, before it is added as the body converter that parses the response
     * into JsonObject.
     */
    private fun createBuilder(gson: Gson?): ApiClient.Builder {
        val builder = ApiClient.Builder()
        if (gson == null) {
            throw NullPointerException("gson == null")
        }
        builder.converterFactories.add(GsonBodyConverterFactory(gson))
        return builder
    }

    private fun buildCrmError(gson: Gson, jsonObject: JSONObject): CrmError {
        return gson.fromJson(jsonObject.toString(), CrmError::class.java)
    }

    private fun buildServiceError(gson: Gson, jsonObject: JSONObject): ServiceError {
        return gson.fromJson(jsonObject.toString(), ServiceError::class.java)
    }

    private fun <R : Any> buildResponseData(gson: Gson, jsonObject: JSONObject, clazz: Class<R>): R {
        return gson.fromJson(jsonObject.toString(), clazz)
    }

    /**
     * Sends the JSON in form style as "json=" followed by the params. Unlike doServiceRequest,
     * this path never passes response headers back to the session handler.
     */
    override suspend fun <R : Any> doCrmRequest(
        params: JSONObject,
        sessionHandler: SessionCookieHandler,
        gson: Gson,
        clazz: Class<R>
    ): ServiceResult<R> {
        val builder = createBuilder(gson)
        builder.httpClient = Objects.requireNonNull(client, "client == null")
        builder.baseUrl(BackendUrl.of("https://mobile-api.service.example/"))
        val apiClient = builder.build()
        val firebaseClient =
                FirebasePerformance.getInstance().newHttpMetric("https://mobile-api.service.example/CRMMobile.do", "POST")
        firebaseClient.startMonitoring(params)

        val headerCookies = getHeaderCookies()
        // The cookie must be added to this map before the call, because this same map is passed as
        // the request headers.
        sessionHandler.addSessionCookie(headerCookies)

        val jsonParam = "json=$params"

        return try {
            val response = apiClient.create(MobileApi::class.java).doCRMRequest(
                endpoint = "CRMMobile.do",
                body = sq4.a.a(jsonParam, ag3.a.a(applicationJsonKey)),
                headers = headerCookies
            )

            val result = mapCrmResponse(gson, clazz, response)
            firebaseClient.stopMonitoring(result)
            result

        } catch (exception: Exception) {
            // Cancellation is rethrown; timeouts and unknown hosts become NetworkFailure; every
            // other exception becomes a generic ServiceFailure with code 1 and an empty message.
            when (exception) {
                is CancellationException -> throw exception
                is SocketTimeoutException,
                is UnknownHostException -> NetworkFailure(exception)

                else -> ServiceFailure(ServiceError(1, ""))
            }
        }
    }

    /**
     * Follows the same steps as doCrmRequest, except that the raw JSON is the body and the reply's
     * headers are checked for a session cookie.
     */
    override suspend fun <R : Any> doServiceRequest(
        params: JSONObject,
        sessionHandler: SessionCookieHandler,
        gson: Gson,
        clazz: Class<R>
    ): ServiceResult<R> {
        val builder = createBuilder(gson)
        builder.httpClient = Objects.requireNonNull(client, "client == null")
        builder.baseUrl(BackendUrl.of("https://mobile-api.service.example/"))
        val apiClient = builder.build()
        val firebaseClient = FirebasePerformance.getInstance()
                .newHttpMetric("https://mobile-api.service.example/service/ServiceRequest.do", "POST")
        firebaseClient.startMonitoring(params)

        val headerCookies = getHeaderCookies()
        sessionHandler.addSessionCookie(headerCookies)

        return try {
            val response = apiClient.create(MobileApi::class.java).doServiceRequest(
                endpoint = "service/ServiceRequest.do",
                body = sq4.a.a("$params", ag3.a.a(applicationJsonKey)),
                headers = headerCookies
            )

            val result = mapServiceResponse(gson, sessionHandler, clazz, response)
            firebaseClient.stopMonitoring(result)
            result

        } catch (exception: Exception) {
            // Uses the same mapping as in doCrmRequest: cancellation is rethrown, timeouts and
            // unknown hosts become NetworkFailure, and everything else becomes ServiceFailure(1,
            // "").
            when (exception) {
                is CancellationException -> throw exception
                is SocketTimeoutException,
                is UnknownHostException -> NetworkFailure(exception)

                else -> ServiceFailure(ServiceError(1, ""))
            }
        }
    }

    /**
     * Reads the top level of the body. For example, {"error":{...}} gives a CrmFailure built from
     * the inner object, and any other object is parsed whole into clazz.
     */
    private fun <T : Any> mapCrmResponse(
        gson: Gson,
        clazz: Class<T>,
        response: HttpResponse<JsonObject>
    ): ServiceResult<T> {
        // Any non-success HTTP status returns a generic failure without reading the body.
        if (!response.raw.isSuccessful()) return ServiceFailure(
            ServiceError(1, "")
        )

        response.body?.let {
            val jsonResponse = JSONObject(it.toString())
            return if (jsonResponse.has("error")) {
                CrmFailure(
                    buildCrmError(
                        gson,
                        jsonResponse.getJSONObject("error")
                    )
                )
            } else {
                ServiceSuccess(
                    buildResponseData(gson, jsonResponse, clazz)
                )
            }
        } ?: return ServiceFailure(ServiceError(1, ""))
    }

    /**
     * Reads one level down from the top. For example, {"Resp":{"Error":{...}}} gives a
     * ServiceFailure with the parsed ServiceError, and {"Resp":{...}} without "Error" parses the
     * inner object into clazz.
     */
    private fun <T : Any> mapServiceResponse(
        gson: Gson,
        sessionHandler: SessionCookieHandler,
        clazz: Class<T>,
        response: HttpResponse<JsonObject>
    ): ServiceResult<T> {
        if (!response.raw.isSuccessful()) return ServiceFailure(
            ServiceError(1, "")
        )

        // Response headers go to the session handler before the body is examined, so the cookie
        // check also runs when the body is null or carries an error.
        val sessionCookieValue = response.raw.headers.pairs()
        sessionHandler.checkSessionCookie(sessionCookieValue.toHeaderMap())

        return response.body?.let {
            val jsonResponse = JSONObject(it.toString())
            // The payload is wrapped in a single root object.
            val rootKey = jsonResponse.keys().next()
            // Only the first key is read. An empty object throws here, and the catch in
            // doServiceRequest turns that into ServiceFailure(1, "").
            val rootResponse = jsonResponse.getJSONObject(rootKey)

            return if (rootResponse.has("Error")) {
                ServiceFailure(
                    buildServiceError(
                        gson,
                        rootResponse.getJSONObject("Error")
                    )
                )
            } else {
                ServiceSuccess(
                    buildResponseData(gson, rootResponse, clazz)
                )
            }
        } ?: return ServiceFailure(ServiceError(1, ""))
    }
}
