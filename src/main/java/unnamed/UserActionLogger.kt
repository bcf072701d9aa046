package unnamed

import android.util.Log
import com.syralor.components.entities.events.request.Event
import com.syralor.components.entities.events.request.UserActionEvent

/** Records what the user does on a screen (taps, searches) for analytics. */
interface UserActionLogger {
    fun log(event: UserActionEvent)

    /** A page the user opened (analytics stand-in: the page goes to the Android log). */
    fun trackPageView(event: Event) {
        Log.i("PageView", event.toString())
    }
}
