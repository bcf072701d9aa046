package unnamed

/** The Referrer link's request failed: reported through the owner's analytics. */
class ReferrerErrorHandler(private val owner: AttributionAnalytics) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AttributionAnalytics.onRequestFailed(owner, "Referrer", error)
    }
}
