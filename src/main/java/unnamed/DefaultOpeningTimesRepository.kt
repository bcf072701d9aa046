/*
 * Fetches a location's opening hours by posting a JSON request, built through BaseRequest, to the
 * backend. Gson parses the AppLocationOpeningTimesRS object into a SuccessResponse. Nothing is
 * sent until the Single is subscribed, and each subscription sends a new request on an IO thread.
 * An HTTP failure, an empty body or a missing result object fails the Single with an IOException.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syralor.handset.openingtimes.model.AppLocationOpeningTimesRS
import com.syralor.network.BackendUrl
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Asks the legacy API (AppLocationOpeningTimesRQ) for a location's opening hours. An answer
 * without AppLocationOpeningTimesRS fails the Single; answers arrive on the main thread.
 */
class DefaultOpeningTimesRepository(private val context: Context) : OpeningTimesRepository {

    override fun getOpeningTimes(locationId: Int, from: Calendar, to: Calendar, addCrmDetails: Boolean): Single<SealedHolder<AppLocationOpeningTimesRS>> = Single.fromCallable {
        // Locale.US keeps the digits ASCII on any device language. The formatter uses the default
        // time zone, not the calendars' own zones, and sends times to the minute with no zone.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)
        val payload = object : BaseRequestBody() {
            // Fields are added to the JSON object that BaseRequest passes in. The location id is
            // sent as a string.
            override fun getJSONObj(postedData: JSONObject): JSONObject = postedData
                .put("locationId", locationId.toString())
                .put("pickUpDateTime", format.format(from.time))
                .put("dropOffDateTime", format.format(to.time))

            override fun getRequestName(): String = "AppLocationOpeningTimesRQ"
        }
        val body = BaseRequest(payload, ApiHeaderProvider.create(context), null, null, 0).request.toString()
        val request = Request.Builder().url(BackendUrl.of(SERVICE_URL))
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        // use closes the response both on return and when an exception is thrown.
        client.newCall(request).execute().use { response ->
            val text = response.body?.string()
            // A null or empty body counts as a failure even with a 2xx code, and the message
            // carries the HTTP code.
            if (!response.isSuccessful || text.isNullOrEmpty()) throw IOException("AppLocationOpeningTimesRQ failed: HTTP ${response.code}")
            val answer = JsonParser.parseString(text).asJsonObject.getAsJsonObject("AppLocationOpeningTimesRS")
                ?: throw IOException("AppLocationOpeningTimesRQ failed: no AppLocationOpeningTimesRS")
            SuccessResponse(Gson().fromJson(answer, AppLocationOpeningTimesRS::class.java)) as SealedHolder<AppLocationOpeningTimesRS>
        }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    companion object {
        private const val SERVICE_URL = "https://mapi.service.example/service/ServiceRequest.do"
        // One client is shared by all instances, so its connections are pooled. Each call may take
        // at most 30 seconds in total.
        private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()
    }
}
