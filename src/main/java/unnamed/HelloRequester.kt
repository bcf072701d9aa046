package unnamed

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syralor.handset.abtests.ABExperimentIntentService
import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Hello
import com.syralor.network.BackendUrl
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * The hello: the session bootstrap request (HelloRQ) that tells the server the user's country,
 * language, currency and device, and answers (HelloRS) with the market, currencies, experiments
 * and the app's status. The answer is stored in the HelloStore and the listener is told, on the
 * main thread, with the caller's request flags.
 */
class HelloRequester(var requestFlags: Int = 0) {

    /** Outcome of a hello, by the app status it answered with. */
    interface HelloCallback {
        fun helloSuccess(requestCode: Int)
        fun helloCanUpgrade(requestCode: Int)
        fun helloMustUpgrade(requestCode: Int)
        fun helloFailure(requestCode: Int)
    }

    var context: Context? = null
    var listener: HelloCallback? = null

    fun sendHello(context: Context, listener: HelloCallback, flags: Int) {
        this.context = context.applicationContext
        this.listener = listener
        this.requestFlags = flags
        post(buildRequest(context))
    }

    fun requestHello(context: Context, listener: HelloCallback, flags: Int) = sendHello(context, listener, flags)

    /** The hello after onboarding, with the country just chosen (already in the stored hello). */
    fun sendOnboardingHello(context: Context, callback: HelloCallback) = sendHello(context, callback, 0)

    /** Stores the answer and tells the listener what it says. */
    fun processHello(hello: Hello?) {
        val listener = listener ?: return
        val context = context
        if (hello == null || context == null) {
            listener.helloFailure(requestFlags)
            return
        }
        hello.helloRequestMadeAt = System.currentTimeMillis()
        AppComponentHolder.get(context).helloModule().helloStore.save(hello, true)
        // The experiments go on to the A/B store, as ContinuationDispatcher's hello case queues them.
        ABExperimentIntentService.enqueue(context, Intent(context, ABExperimentIntentService::class.java)
            .setAction("action.hello").putParcelableArrayListExtra("extra.experiments", hello.abExperiments))
        when (hello.appStatus) {
            Hello.APPLICATION_MUST_UPGRADE -> listener.helloMustUpgrade(requestFlags)
            Hello.APPLICATION_CAN_UPGRADE -> listener.helloCanUpgrade(requestFlags)
            else -> listener.helloSuccess(requestFlags)
        }
    }

    /** HelloRQ as the legacy API's requests are built: country, language, currency, credentials. */
    private fun buildRequest(context: Context): JsonObject {
        val hello = object : BaseRequestBody() {
            override fun getJSONObj(postedData: JSONObject): JSONObject = postedData
            override fun getRequestName(): String = "HelloRQ"
        }
        val params = ApiHeaderProvider.create(context)
        // Only a currency the user chose goes out: none (as after a new country of residence) lets
        // the hello answer with the market's, where the stored hello's would keep the old one.
        if (PreferenceManager.getDefaultSharedPreferences(context).getString(CurrencyLoader.KEY_DISPLAY_CURRENCY, "").isNullOrEmpty()) {
            params.setmPrefCurr(null)
        }
        val request = BaseRequest(hello, params, null, null, TYPE_HELLO)
        return JsonParser.parseString(request.request.toString()).asJsonObject
    }

    private fun post(body: JsonObject) {
        val request = Request.Builder()
            .url(BackendUrl.of(SERVICE_URL))
            .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        val main = Handler(Looper.getMainLooper())
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { processHello(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val hello = try {
                    response.use {
                        if (!it.isSuccessful) null else parse(it.body?.string())
                    }
                } catch (e: IOException) {
                    null
                }
                main.post { processHello(hello) }
            }
        })
    }

    private fun parse(json: String?): Hello? = try {
        JsonParser.parseString(json ?: "").asJsonObject.get("HelloRS")
            ?.let { Gson().fromJson(it, Hello::class.java) }
    } catch (e: RuntimeException) {
        null
    }

    companion object {
        /** Whether the hello must be asked for again before a screen uses it: none is stored. */
        @JvmStatic
        fun needsRefresh(hello: Hello?): Boolean = hello == null

        /** The legacy API's request type of the hello. */
        const val TYPE_HELLO = 1
        /** When the current tracking session started (epoch millis); sessions expire from it. */
        @JvmField
        var lastSessionTime = 0L
        private const val SERVICE_URL = "https://mapi.service.example/service/ServiceRequest.do"
        private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()

        /** Whether the search was made longer ago than the hello's search timeout allows. */
        @JvmStatic
        fun isSearchStale(hello: Hello?, search: Search?): Boolean =
            hello != null && search != null && System.currentTimeMillis() - search.searchedAt > hello.searchTimeOut
    }
}
