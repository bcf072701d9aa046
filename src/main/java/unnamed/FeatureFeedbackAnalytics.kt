package unnamed

import android.content.Context
import com.google.gson.Gson
import com.syralor.handset.featureFeedback.model.FeatureFeedback
import com.syralor.handset.featureFeedback.repository.FeatureFeedbackSharedPrefsWrapper
import com.syralor.handset.model.utils.JSONFields
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * Records a feature-feedback answer (rating 1 to 5, optional comment) among the unsent feedback,
 * for the screen it was given on (the booking reference on trip details), then sends the unsent
 * feedback.
 */
object FeatureFeedbackAnalytics {

    @JvmStatic
    fun trackEvent(rating: Int, context: Context, screenName: String?, comment: String, featureFeedbackName: String) {
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date())
        val storage = storage(context)
        storage.save(
            listOf(FeatureFeedback(featureFeedbackName, time, null, rating, comment.ifEmpty { null }, screenName))
        )
        send(context, storage)
    }

    /**
     * Sends all the unsent feedback as one AppFeatureFeedbackRQ (the service headers, the list under
     * FeatureFeedback) and clears what it sent once the server took it; feedback saved meanwhile,
     * or not taken, stays for the next send.
     */
    private fun send(context: Context, storage: FeatureFeedbackSharedPrefsWrapper) {
        val sent = storage.getUnsentFeatureFeedback()
        val request = RequestBuilder(ApiContext(context)).serviceRequestHeaders
            .put(JSONFields.TAG_ATTR_RQ_APP_FEATURE_FEEDBACK, JSONArray(Gson().toJson(sent)))
        BookingUtils.sendRequest(AppEventEndpoint, JSONObject().put(JSONFields.TAG_ATTR_RQ_APP_FEATURE_FEEDBACK_RQ, request),
            SessionCookieManager(context), Void::class.java)
            .subscribeOn(BackgroundSchedulers.io)
            .subscribe({}, {}, {
                val remaining = storage.getUnsentFeatureFeedback().dropLast(sent.size)
                storage.clear()
                if (remaining.isNotEmpty()) storage.save(remaining)
            })
    }

    @JvmStatic
    fun storage(context: Context): FeatureFeedbackSharedPrefsWrapper =
        FeatureFeedbackSharedPrefsWrapper(context.getSharedPreferences("feature_feedback", Context.MODE_PRIVATE))
}
