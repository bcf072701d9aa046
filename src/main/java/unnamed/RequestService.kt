package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syralor.handset.model.core.BaseRequestData
import com.syralor.handset.model.response.BookingStore
import com.syralor.handset.model.response.Trip
import com.syralor.handset.repository.trips.TripListData
import com.syralor.handset.repository.trips.TripListRS
import com.syralor.network.BackendUrl
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The attribution requests of the legacy API (service/ServiceRequest.do): the affiliate, referrer
 * and PPC links the app was opened from. Each goes as its payload (AffiliateRQ, ReferrerRQ, PpcRQ)
 * with the app's request parameters, and its answer (AffiliateRS, ...) names the tracking session
 * the server kept for it. Answers arrive on the main thread.
 */
class RequestService(private val context: Context) {

    fun sendAffiliate(request: AffiliateRequest): Single<SessionResult> = send("Affiliate", request)

    fun sendReferrer(request: ReferrerRequest): Single<SessionResult> = send("Referrer", request)

    fun sendPpc(request: PpcRequest): Single<SessionResult> = send("Ppc", request)

    /**
     * Sends a request whose body holds all its fields (its payload key from getRequestName) and
     * reads the whole answer (its XxxRS key included) as the given type.
     */
    fun <T> send(request: BaseRequestData, type: Class<T>): Single<T> = Single.fromCallable {
        val name = request.getRequestName()
        val body = JSONObject().put(name, request.getJSONObj()).toString()
        val call = Request.Builder().url(BackendUrl.of(SERVICE_URL))
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        client.newCall(call).execute().use { response ->
            val text = response.body?.string()
            if (!response.isSuccessful || text.isNullOrEmpty()) throw IOException("$name failed: HTTP ${response.code}")
            Gson().fromJson(text, type)
        }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * A made booking fetched again by its reference and the driver's e-mail (TripListRQ with that
     * one local booking): the trip the server answers, or an error when it knows no such booking.
     */
    fun retrieveBooking(reference: String, email: String): Single<Trip> = Single.fromCallable {
        val store = BookingStore()
        store.setBookingRef(reference)
        store.setEmail(email)
        val body = BaseRequest(TripListData(arrayListOf(store)), ApiHeaderProvider.create(context), null, null, 0).request.toString()
        val request = Request.Builder().url(BackendUrl.of(SERVICE_URL))
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        client.newCall(request).execute().use { response ->
            val text = response.body?.string()
            if (!response.isSuccessful || text.isNullOrEmpty()) throw IOException("TripList request failed: HTTP ${response.code}")
            val answer = JsonParser.parseString(text).asJsonObject.getAsJsonObject("TripListRS")
            Gson().fromJson(answer, TripListRS::class.java)?.trips?.firstOrNull()
                ?: throw IOException("no booking $reference for this e-mail")
        }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * The trips of a TripListRQ (trip details' refresh: the listed bookings by reference and
     * e-mail); an empty list when the server knows none of them.
     */
    fun doRequest(tripListData: TripListData): Single<List<Trip>> = Single.fromCallable {
        val body = BaseRequest(tripListData, ApiHeaderProvider.create(context), null, null, 0).request.toString()
        val request = Request.Builder().url(BackendUrl.of(SERVICE_URL))
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        client.newCall(request).execute().use { response ->
            val text = response.body?.string()
            if (!response.isSuccessful || text.isNullOrEmpty()) throw IOException("TripList request failed: HTTP ${response.code}")
            val answer = JsonParser.parseString(text).asJsonObject.getAsJsonObject("TripListRS")
            Gson().fromJson(answer, TripListRS::class.java)?.trips.orEmpty()
        }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun send(name: String, fields: Any): Single<SessionResult> = Single.fromCallable {
        val payload = object : BaseRequestBody() {
            override fun getJSONObj(postedData: JSONObject): JSONObject {
                val values = JSONObject(Gson().toJson(fields))
                values.keys().forEach { postedData.put(it, values.get(it)) }
                return postedData
            }

            override fun getRequestName(): String = name + "RQ"
        }
        val body = BaseRequest(payload, ApiHeaderProvider.create(context), null, null, 0).request.toString()
        val request = Request.Builder().url(BackendUrl.of(SERVICE_URL))
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        client.newCall(request).execute().use { response ->
            val text = response.body?.string()
            if (!response.isSuccessful || text.isNullOrEmpty()) throw IOException("$name request failed: HTTP ${response.code}")
            val answer: JsonObject = JsonParser.parseString(text).asJsonObject.getAsJsonObject(name + "RS")
                ?: throw IOException("$name request failed: no ${name}RS in the answer")
            SessionResult(answer.get("success")?.asBoolean == true, answer.get("sessionId")?.asString)
        }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    companion object {
        private const val SERVICE_URL = "https://mapi.service.example/service/ServiceRequest.do"
        private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()
    }
}

/** The server's answer to an attribution request: whether it was kept, and under which session. */
data class SessionResult(val success: Boolean, val sessionId: String?)
