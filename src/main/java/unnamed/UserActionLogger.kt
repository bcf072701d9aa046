package unnamed

import com.syralor.components.entities.events.request.UserActionEvent

/** Records what the user does on a screen (taps, searches) for analytics. */
interface UserActionLogger {
    fun log(event: UserActionEvent)
}
