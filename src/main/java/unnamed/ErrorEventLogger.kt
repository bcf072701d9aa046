package unnamed

import com.syralor.components.entities.events.request.ErrorEvent

/** The web results flow's error log: a page that failed to load. */
internal interface ErrorEventLogger {
    fun logError(event: ErrorEvent)
}
