/*
 * Routes every call made through these interfaces into Logger.log under the single tag
 * "Analytics", with a leading word (screen, toggle, event, error, action or page) that tells the
 * kinds apart in the log. dao() and analytics() hand out the same AnalyticsLogger object.
 * errorLogger() writes the same "error" line as logError and passes the fatal flag on to Logger.
 * The only state kept is the context that the deep-link handler is built with.
 */
package unnamed

import android.content.Context
import com.syralor.components.entities.events.request.PageViewEvent
import com.syralor.components.entities.events.request.UserActionEvent

/**
 * The app's analytics: screens, toggles, events and error reports. No analytics service runs
 * here, so each record goes to the app's log.
 */
class AppLogger(val context: Context) : AppDatabase, ErrorReporter, UserActionLogger, PageViewListener {

    val analytics: AnalyticsLogger = object : AnalyticsLogger {
        override fun trackScreen(screenName: String) {
            Logger.log(TAG, "screen $screenName")
        }

        override fun trackToggle(action: String, enabled: Boolean) {
            Logger.log(TAG, "toggle $action=$enabled")
        }

        // Fields are joined by '|', and a null label is printed as the text "null", for example
        // "event home|tap|nav|null".
        override fun trackEvent(layerName: String, action: String, category: String, label: String?) {
            Logger.log(TAG, "event $layerName|$action|$category|$label")
        }

        override fun logError(message: String, fatal: Boolean) {
            Logger.log(TAG, "error $message", fatal)
        }
    }

    override fun dao(): AnalyticsLogger = analytics

    override fun analytics(): AnalyticsLogger = analytics

    override fun log(event: UserActionEvent) {
        Logger.log(TAG, "action $event")
    }

    override fun onPageView(event: PageViewEvent) {
        Logger.log(TAG, "page $event")
    }

    override fun errorLogger() = ErrorReporter.ErrorLog { message, fatal ->
        Logger.log(TAG, "error $message", fatal)
    }

    /** A link goes through the deep-link handler; either outcome lets the caller go on. */
    override fun deepLinkResolver() = ErrorReporter.DeepLinkResolver { intent, callback ->
        DeepLinkHandler(DefaultUriConsumer(context), DefaultLinkAttributionFlag(), DefaultLinkAttributionClient(context))
            .handle(intent, object : DeepLinkCallback {
                override fun onSuccess() = callback.run()
                override fun onFailure() = callback.run()
            })
    }

    companion object {
        private const val TAG = "Analytics"
    }
}
