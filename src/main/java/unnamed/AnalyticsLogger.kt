package unnamed

interface AnalyticsLogger {
    fun trackScreen(screenName: String)

    fun trackToggle(action: String, enabled: Boolean)

    /**
     * Four strings in this order: layer, action, category, label.
     */
    fun trackEvent(layerName: String, action: String, category: String, label: String?)

    /** An error report (fatal or not) for the analytics service. */
    fun logError(message: String, fatal: Boolean)
}
