package unnamed

import com.syralor.components.entities.events.request.UserActionEvent

/** The web results flow's user-action log (ResultsStore hands it to the app's UserActionLogger). */
interface UserActionEventLogger {
    fun logUserAction(event: UserActionEvent)
}
