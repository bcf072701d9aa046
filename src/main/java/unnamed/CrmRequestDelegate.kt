package unnamed

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syralor.network.BackendUrl
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * Posts one legacy service request (service/ServiceRequest.do) and reads its answer: the object
 * under the request's name with RQ turned into RS. A refused request (HTTP error, or an "Error"
 * in the answer) gives CancelEvent; no network or a timeout gives BackEvent.
 */
object CrmRequestDelegate {
    private const val SERVICE_URL = "https://mapi.service.example/service/ServiceRequest.do"
    private const val CRM_URL = "https://mapi.service.example/CRMMobile.do"
    private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()

    fun <T> doServiceRequest(requestBody: JSONObject, session: Any?, gson: Gson, type: Class<T>): Single<SealedHolder<T>> = Single.fromCallable {
        val name = requestBody.keys().next().removeSuffix("RQ") + "RS"
        val request = Request.Builder().url(BackendUrl.of(SERVICE_URL))
            .post(requestBody.toString().toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string()
                if (!response.isSuccessful || text.isNullOrEmpty()) {
                    CancelEvent(ServiceError(response.code, text ?: ""))
                } else {
                    val json = JsonParser.parseString(text).asJsonObject
                    val answer = json.getAsJsonObject(name)
                    when {
                        json.has("Error") -> CancelEvent(ServiceError(1, json.get("Error").toString()))
                        answer == null -> CancelEvent(ServiceError(1, "no $name in the answer"))
                        else -> SuccessResponse(gson.fromJson(answer, type))
                    }
                }
            }
        } catch (e: UnknownHostException) {
            BackEvent(e)
        } catch (e: SocketTimeoutException) {
            BackEvent(e)
        }
    }

    /**
     * Posts one account API request (CRMMobile.do, the JSON as its json form field) and reads the
     * whole answer as type; an answer with an "error" gives CancelEvent.
     */
    fun <T> doCrmRequest(requestBody: JSONObject, session: Any?, gson: Gson, type: Class<T>): Single<SealedHolder<T>> = Single.fromCallable {
        val form = FormBody.Builder().add("json", requestBody.toString()).build()
        val request = Request.Builder().url(BackendUrl.of(CRM_URL)).post(form).build()
        try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string()
                if (!response.isSuccessful || text.isNullOrEmpty()) {
                    CancelEvent(ServiceError(response.code, text ?: ""))
                } else {
                    val json = JsonParser.parseString(text).asJsonObject
                    if (json.has("error")) CancelEvent(ServiceError(1, json.get("error").toString()))
                    else SuccessResponse(gson.fromJson(json, type))
                }
            }
        } catch (e: UnknownHostException) {
            BackEvent(e)
        } catch (e: SocketTimeoutException) {
            BackEvent(e)
        }
    }
}
