/*
 * Reports a failed SessionResult's session id to AttributionAnalytics and ignores successful
 * results.
 */
package unnamed

class ResultHandler(private val owner: AttributionAnalytics) : (SessionResult) -> Unit {
    override fun invoke(it: SessionResult) {
        if (!it.success) AttributionAnalytics.onSessionFailed(owner, it.sessionId)
    }
}
