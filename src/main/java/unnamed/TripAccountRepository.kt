/*
 * Sends one blocking form POST to the CRM endpoint to create an account for an e-mail address and
 * password, and parses the JSON answer into a Login.
 */
package unnamed

import com.syralor.handset.model.response.Login
import com.syralor.network.BackendUrl
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Creates the account of a booking's e-mail address through the CRM (createAccount).
 */
class TripAccountRepository(private val apiClient: ApiService, private val experiments: ExperimentsProvider) {

    /** Blocks until the answer comes; throws when the request fails or the CRM refuses. */
    fun createAccount(email: String?, password: String): Login {
        val rq = CreateAccountRequestBuilder.getCreateAccountCRMRQ(null, email, password, null)
        // The JSON request is URL-encoded here and added with addEncoded, so it travels as a
        // single form field named json and is not encoded a second time.
        val request = Request.Builder()
            .url(BackendUrl.of(CRM_URL))
            .post(FormBody.Builder().addEncoded("json", URLEncoder.encode(rq.toString(), "UTF-8")).build())
            .build()
        // use closes the response even when parsing or the error check throws. The body is parsed
        // before the status is checked, so a non-JSON body fails with a JSONException.
        client.newCall(request).execute().use { response ->
            val json = JSONObject(response.body!!.string())
            val error = json.optJSONObject("error")
            if (!response.isSuccessful || error != null) {
                // The CRM's error_message comes first. With no error object, a failed status gives
                // a message such as "HTTP 500".
                throw IllegalStateException(error?.optString("error_message") ?: "HTTP ${response.code}")
            }
            return JsonResponseParser.doCreateAccount(json)
        }
    }

    companion object {
        private const val CRM_URL = "https://mapi.service.example/CRMMobile.do"
        /**
         * One client is shared by all instances. callTimeout caps the whole call, including
         * reading the body, at 30 seconds.
         */
        private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()
    }
}
