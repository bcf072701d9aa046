/*
 * fetchRemote wraps a CurrencyListRQ in BaseRequest with the API headers and posts it on the io
 * scheduler. It parses CurrencyListRS.currencies, stores the list and the fetch time, then emits
 * the list. A failed HTTP response or an empty body throws IOException, which the Maybe delivers
 * as an error.
 */
package unnamed

import android.content.Context
import android.preference.PreferenceManager
import com.syralor.network.BackendUrl
import com.syralor.network.response.Currency
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The currencies the app offers, from the legacy API (CurrencyListRQ); each fetch is kept in
 * CurrencyRates with its time, which the currency screen reads while it is under 30 days old.
 */
class CurrencyDataSource(@JvmField val context: Context) {

    @Suppress("DEPRECATION")
    fun fetchRemote(): Maybe<List<Currency>> = Maybe.fromCallable<List<Currency>> {
        // getJSONObj passes postedData through unchanged, so the request adds only its name.
        val payload = object : BaseRequestBody() {
            override fun getJSONObj(postedData: JSONObject): JSONObject = postedData
            override fun getRequestName(): String = "CurrencyListRQ"
        }
        val body = BaseRequest(payload, ApiHeaderProvider.create(context), null, null, 0).request.toString()
        val request = Request.Builder().url(BackendUrl.of(SERVICE_URL))
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        val currencies = client.newCall(request).execute().use { response ->
            val text = response.body?.string()
            if (!response.isSuccessful || text.isNullOrEmpty()) throw IOException("CurrencyList request failed: HTTP ${response.code}")
            // A missing CurrencyListRS or currencies key throws JSONException, which also reaches
            // the subscriber as an error.
            val list = JSONObject(text).getJSONObject("CurrencyListRS").getJSONArray("currencies")
            (0 until list.length()).map { Currency(list.getJSONObject(it)) }
        }
        // The stored list is replaced before the time is written, and neither step runs when the
        // request or the parsing fails.
        CurrencyRates.getInstance(context).replace(currencies)
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong("CurrencyDataSourceLogic.last_currency_list_fetch_time", System.currentTimeMillis()).apply()
        currencies
    }.subscribeOn(Schedulers.io())

    companion object {
        private const val SERVICE_URL = "https://mapi.service.example/service/ServiceRequest.do"
        // All instances share this one client, and each call is capped at 30 seconds.
        private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()
    }
}
