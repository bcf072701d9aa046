package unnamed

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.syralor.components.network.data.NetworkResponse
import java.io.IOException
import kotlinx.coroutines.delay
import retrofit2.Response

/**
 * Runs a BFF call and tells its outcome apart: Success with the body, NoResponseBody, ApiError
 * (status code and error body), JsonError (an answer that does not parse) or NetworkError. With a
 * schedule, network and server (5xx) errors are tried again as it says.
 */
suspend fun <T : Any> safeNetworkCall(baseUrl: BFFBaseUrl?, call: suspend () -> Response<T>): NetworkResponse<T> {
    var attempt = 1
    var wait = baseUrl?.initialDelayMillis ?: 0L
    while (true) {
        val result = try {
            val response = call()
            val body = response.body()
            when {
                !response.isSuccessful -> NetworkResponse.ApiError(response.errorBody()?.string().orEmpty(), response.code())
                body == null -> NetworkResponse.NoResponseBody
                else -> NetworkResponse.Success(body)
            }
        } catch (e: JsonDataException) {
            NetworkResponse.JsonError(e.message.orEmpty())
        } catch (e: JsonEncodingException) {
            NetworkResponse.JsonError(e.message.orEmpty())
        } catch (e: IOException) {
            NetworkResponse.NetworkError(e)
        }
        val retry = result is NetworkResponse.NetworkError || result is NetworkResponse.ApiError && result.code >= 500
        if (!retry || baseUrl == null || attempt >= baseUrl.maxAttempts) {
            return result
        }
        delay(wait)
        wait = minOf((wait * baseUrl.factor).toLong(), baseUrl.maxDelayMillis)
        attempt++
    }
}
