package unnamed

class AttributionAnalytics(
        attribution: AttributionProvider,
        hello: SettingsStore,
        headerProvider: RequestHeaderProvider?,
        val analytics: AnalyticsTracker2,
        appSessionId: String
) {

    val store = le()


    companion object {
        @JvmStatic
        fun trackSessionId(owner: AttributionAnalytics, s: String?) {
            // A null session id is still tracked, as an empty string, and the toggle flag is
            // always false.
            val sessionId = s ?: ""
            owner.analytics.trackToggle(sessionId, false)
        }
    }
}
