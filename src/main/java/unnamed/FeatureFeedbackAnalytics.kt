package unnamed

import android.content.Context
import com.syralor.handset.featureFeedback.model.FeatureFeedback
import com.syralor.handset.featureFeedback.repository.FeatureFeedbackSharedPrefsWrapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Records a feature-feedback answer (rating 1 to 5, optional comment) among the unsent feedback,
 * for the screen it was given on (the booking reference on trip details).
 */
object FeatureFeedbackAnalytics {

    @JvmStatic
    fun trackEvent(rating: Int, context: Context, screenName: String?, comment: String, featureFeedbackName: String) {
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date())
        storage(context).save(
            listOf(FeatureFeedback(featureFeedbackName, time, null, rating, comment.ifEmpty { null }, screenName))
        )
    }

    @JvmStatic
    fun storage(context: Context): FeatureFeedbackSharedPrefsWrapper =
        FeatureFeedbackSharedPrefsWrapper(context.getSharedPreferences("feature_feedback", Context.MODE_PRIVATE))
}
