package unnamed

class AttributionAnalytics(
        attribution: RequestService,
        hello: HelloModule,
        headerProvider: SessionCookieManager?,
        val analytics: AnalyticsLogger,
        appSessionId: String
) {

    /** The attribution requests under way, dropped together. */
    @JvmField
    val disposable = DisposableBag()


    companion object {
        @JvmStatic
        fun trackSessionId(owner: AttributionAnalytics, s: String?) {
            // A null session id is still tracked, as an empty string, and the toggle flag is
            // always false.
            val sessionId = s ?: ""
            owner.analytics.trackToggle(sessionId, false)
        }

        /** The server kept no session for an affiliate link: reported as a non-fatal error. */
        @JvmStatic
        fun onSessionFailed(owner: AttributionAnalytics, sessionId: String?) {
            owner.analytics.logError("Affiliate tracking failed for session ${sessionId ?: ""}", false)
        }

        /** An attribution request that could not be sent or answered: reported as a non-fatal error. */
        @JvmStatic
        fun onRequestFailed(owner: AttributionAnalytics, kind: String, error: Throwable) {
            owner.analytics.logError("$kind tracking failed: ${error.message}", false)
        }
    }
}
