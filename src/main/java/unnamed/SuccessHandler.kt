package unnamed

/** The Affiliate link's request failed: reported through the owner's analytics. */
class SuccessHandler(private val owner: AttributionAnalytics) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AttributionAnalytics.onRequestFailed(owner, "Affiliate", error)
    }
}
