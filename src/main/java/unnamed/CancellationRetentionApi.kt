/*
 * Posts a JSON string to one fixed service address through a shared OkHttp client and returns the
 * answer's raw text, with no parsing.
 */
package unnamed

import com.syralor.network.BackendUrl
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The cancellation retention request of the legacy API (service/ServiceRequest.do with the
 * AppCancellationRetentionRQ payload): its answer's body as text, fetched on the io scheduler.
 */
object CancellationRetentionApi {
    /**
     * Passed through BackendUrl.of on each call, so the address actually used is whatever that
     * function returns for it.
     */
    private const val SERVICE_URL = "https://mapi.service.example/service/ServiceRequest.do"
    /**
     * One client serves every call; callTimeout caps the whole call, connect to last byte, at 30
     * seconds.
     */
    private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()

    /**
     * Nothing is sent until subscription, and each subscriber sends its own request on the io
     * scheduler.
     */
    @JvmStatic
    fun request(body: String): Single<String> = Single.fromCallable {
        val call = Request.Builder().url(BackendUrl.of(SERVICE_URL))
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        // use closes the response, and its body with it, even when the check below throws.
        client.newCall(call).execute().use { response ->
            val text = response.body?.string()
            // A non-2xx status or a missing or empty body fails the Single with an IOException
            // naming the code, e.g. "HTTP 500".
            if (!response.isSuccessful || text.isNullOrEmpty()) throw IOException("AppCancellationRetention failed: HTTP ${response.code}")
            text
        }
    }.subscribeOn(Schedulers.io())
}
