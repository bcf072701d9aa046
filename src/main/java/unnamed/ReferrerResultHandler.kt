package unnamed

/** The referrer link was kept: its tracking session is recorded. */
class ReferrerResultHandler(private val owner: AttributionAnalytics) : (SessionResult) -> Unit {
    override fun invoke(result: SessionResult) {
        AttributionAnalytics.trackSessionId(owner, result.sessionId)
    }
}
