package unnamed

/**
 * The booking screen's ThreeDsView: records each 3DS step in the analytics tracker.
 */
class ThreeDsEventLogger(private val analytics: AnalyticsLogger) : ThreeDsView {

    override fun showLoading() = analytics.trackEvent("ThreeDs", "Loading", "Payment", null)

    override fun hideLoading() = analytics.trackEvent("ThreeDs", "Loaded", "Payment", null)

    override fun showError(message: String?) = analytics.logError("3DS: $message", false)
}
