package unnamed

import android.content.Context
import android.util.Log

/**
 * Hands screens an analytics tracker. Analytics is a plain stand-in here: events go to the
 * Android log.
 */
class AnalyticsProvider(context: Context) {
    val tracker: AnalyticsLogger = object : AnalyticsLogger {
        override fun trackScreen(screenName: String) {
            Log.i(TAG, "screen $screenName")
        }

        override fun trackToggle(action: String, enabled: Boolean) {
            Log.i(TAG, "toggle $action $enabled")
        }

        override fun trackEvent(layerName: String, action: String, category: String, label: String?) {
            Log.i(TAG, "event $layerName $action $category $label")
        }

        override fun logError(message: String, fatal: Boolean) {
            Log.e(TAG, "error $message fatal=$fatal")
        }
    }

    private companion object {
        const val TAG = "Analytics"
    }
}
