package unnamed

import android.content.Context

/**
 * The app's analytics: screens, toggles and events. No analytics service runs here, so each
 * record goes to the app's log.
 */
class AppLogger(val context: Context) : AppDatabase {

    val analytics: AnalyticsTracker2 = object : AnalyticsTracker2 {
        override fun trackScreen(screenName: String) {
            Logger.log(TAG, "screen $screenName")
        }

        override fun trackToggle(action: String, enabled: Boolean) {
            Logger.log(TAG, "toggle $action=$enabled")
        }

        override fun trackEvent(layerName: String, action: String, category: String, label: String?) {
            Logger.log(TAG, "event $layerName|$action|$category|$label")
        }
    }

    override fun dao(): AnalyticsTracker2 = analytics

    companion object {
        private const val TAG = "Analytics"
    }
}
