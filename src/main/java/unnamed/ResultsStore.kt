package unnamed

import android.util.Log
import com.syralor.components.entities.events.request.ErrorEvent
import com.syralor.components.entities.events.request.UserActionEvent

/**
 * The web results flow's analytics: user actions go to the app's UserActionLogger; error events
 * go to the Android log, as the logger's page views do.
 */
internal class ResultsStore(private val logger: UserActionLogger) : UserActionEventLogger, ErrorEventLogger {
    override fun logUserAction(event: UserActionEvent) = logger.log(event)

    override fun logError(event: ErrorEvent) {
        Log.w("ErrorEvent", event.toString())
    }
}
