/*
 * Wraps an HttpMetric around a request: startMonitoring begins timing and records the request size
 * and event name, and stopMonitoring records response size and status by response type, then stops
 * the metric. startMonitoring has to run before the request and stopMonitoring after it.
 */
package unnamed

import com.google.firebase.perf.metrics.HttpMetric
import org.json.JSONObject

fun HttpMetric.startMonitoring(jsonBody: JSONObject) {
    start()
    // The size is the character count of the JSON text, not its encoded byte length.
    val payloadSize = jsonBody.toString().length.toLong()
    setRequestPayloadSize(payloadSize)

    val eventName = ActionNameParser.nameFrom(jsonBody)
    putAttribute("eventName", eventName)
}

/**
 * Stops the measurement and sets response size and HTTP status metrics.
 */
fun <T> HttpMetric.stopMonitoring(response: SealedHolder<T>) {
    when (response) {
        is SuccessResponse -> {
            // Success always reports status 200. When the data is null, the payload size is 0.
            setResponsePayloadSize(response.data?.toString()?.length?.toLong() ?: 0)
            setHttpResponseCode(200)
        }
        is CancelEvent -> {
            setHttpResponseCode(response.error.id)
        }
        is ErrorResponse -> {
            setHttpResponseCode(response.error.code)

        }
        is BackEvent -> {
        }

        else -> {
        }
    }
    // stop runs for every response type, including BackEvent and unmatched types, which record
    // nothing else.
    stop()
}
