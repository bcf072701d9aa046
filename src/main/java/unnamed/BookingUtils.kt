package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import com.syralor.handset.model.response.Trip
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.Hello
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syralor.network.BackendUrl
import io.reactivex.Maybe
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object BookingUtils {
    private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()

    /**
     * Posts a legacy service request (one payload key, e.g. AppEventRQ) to url with the session
     * cookies, and keeps the cookies the answer sets. The object under the answer's key is read as
     * type (Void: not read). An "Error" in it fails with its message; no answer fails with an
     * IOException.
     */
    @JvmStatic
    fun <T : Any> sendRequest(url: String, request: JSONObject, cookies: SessionCookieManager, type: Class<T>): Maybe<T> = Maybe.fromCallable {
        val headers = HashMap<String, String>()
        cookies.addSessionCookie(headers)
        val call = Request.Builder().url(BackendUrl.of(url))
            .post(request.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        headers.forEach { (name, value) -> call.header(name, value) }
        client.newCall(call.build()).execute().use { response ->
            // The session cookie comes as a header of its own name, which HTTP may send in any case.
            cookies.checkSessionCookie(response.headers.toMultimap().mapKeys { if (it.key.equals("JSESSIONID", true)) "JSESSIONID" else it.key })
            val text = response.body?.string()
            if (!response.isSuccessful || text.isNullOrEmpty()) throw IOException("${request.keys().next()} failed: HTTP ${response.code}")
            val answer = JsonParser.parseString(text).asJsonObject.entrySet().firstOrNull()?.value?.asJsonObject
                ?: throw IOException("${request.keys().next()} failed: no answer")
            val error = answer.get("Error")?.asJsonObject
            if (error != null) throw IllegalStateException(error.get("message")?.asString ?: error.toString())
            if (type == Void::class.java) null else Gson().fromJson(answer, type)
        }
    }

    /** Whether the booking's chosen car is paid at the counter (false with no car chosen). */
    fun isPayLocal(booking: Booking?): Boolean = booking?.getmVehicle()?.getmPackage()?.getmIsPayLocal() ?: false

    /** Booking is open while the last hello lets this app version run (no forced upgrade). */
    @JvmStatic
    fun isBookingEnabled(context: Context): Boolean =
        AppComponent.get(context).helloModule().helloStore.get()?.let { it.appStatus != Hello.APPLICATION_MUST_UPGRADE } ?: false

    /** An intent for the screen [screen] carrying one string extra. */
    @JvmStatic
    fun newIntent(context: Context, screen: Class<*>, key: String, value: String?): Intent =
        Intent(context, screen).putExtra(key, value)

    /** Whether the trip is a saved quote rather than a booking. */
    @JvmStatic
    fun isQuote(trip: Trip): Boolean = trip.additionalAppInfo?.bookingStatus?.isQuote ?: false

    /** The currency the trip is paid in, when it differs from the one shown; null when not given. */
    @JvmStatic
    fun getBaseCurrency(trip: Trip): String? = trip.booking?.price?.baseCurrency

    @JvmStatic
    fun setTextColor(context: Context, colorRes: Int, view: TextView) = view.setTextColor(context.resources.getColor(colorRes))

    @JvmStatic
    fun newBuilder(text: String): StringBuilder = StringBuilder(text)

    /** Logs a payment error with its code. */
    @JvmStatic
    fun logError(message: String, code: Int) {
        Log.e("Booking", "$message: $code")
    }

    /** text followed by addition, to be continued by the caller. */
    @JvmStatic
    fun appendTerm(text: String, addition: String): StringBuilder = StringBuilder(text).append(addition)

    @JvmStatic
    fun setVisibilities(activity: Activity, firstId: Int, firstVisibility: Int, secondId: Int, secondVisibility: Int) {
        activity.findViewById<View>(firstId).visibility = firstVisibility
        activity.findViewById<View>(secondId).visibility = secondVisibility
    }

    /** Gives label the string resId in language and returns the next label, the view nextId. */
    @JvmStatic
    fun labelAfter(activity: Activity, language: String, resId: Int, label: TextView, nextId: Int): View {
        label.text = DialogHelper.getLocaleString(activity, language, resId)
        return activity.findViewById(nextId)
    }
}
