package unnamed

/** The PPC link was kept: its tracking session is recorded. */
class PpcResultHandler(private val owner: AttributionAnalytics) : (SessionResult) -> Unit {
    override fun invoke(result: SessionResult) {
        AttributionAnalytics.trackSessionId(owner, result.sessionId)
    }
}
