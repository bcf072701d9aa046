/*
 * Puts the booking reference and e-mail into the app's common request envelope with API headers.
 * It posts the envelope as JSON on the calling thread over one shared OkHttp client and reads the
 * boolean result from the reply's AppTripAccountRS object.
 */
package unnamed

import android.content.Context
import com.google.gson.JsonParser
import com.syralor.handset.repository.appTripAccount.AppTripAccountRS
import com.syralor.network.BackendUrl
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Asks the legacy API (AppTripAccountRQ) whether a booking's e-mail address has an account.
 */
class AppTripAccountRepository(private val context: Context) {

    /** Blocks until the answer comes; throws when the request fails. */
    fun fetchTripAccount(bookingReference: String?, email: String?): AppTripAccountRS {
        // JSONObject.put with a null value removes the key, so a null reference or e-mail is left
        // out of the request.
        val rq = object : BaseRequestBody() {
            override fun getJSONObj(postedData: JSONObject): JSONObject =
                postedData.put("bookingRef", bookingReference).put("email", email)

            override fun getRequestName(): String = "AppTripAccountRQ"
        }
        val body = BaseRequest(rq, ApiHeaderProvider.create(context), null, null, 0).request.toString()
        val request = Request.Builder()
            .url(BackendUrl.of(SERVICE_URL))
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        // use closes the response even when parsing throws. A missing body, a missing
        // AppTripAccountRS object or a missing result field throws instead of giving false.
        client.newCall(request).execute().use { response ->
            val rs = JsonParser.parseString(response.body!!.string()).asJsonObject.getAsJsonObject("AppTripAccountRS")
            return AppTripAccountRS(rs.get("result").asBoolean)
        }
    }

    companion object {
        private const val SERVICE_URL = "https://mapi.service.example/service/ServiceRequest.do"
        private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()
    }
}
