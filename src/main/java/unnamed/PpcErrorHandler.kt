package unnamed

/** The Ppc link's request failed: reported through the owner's analytics. */
class PpcErrorHandler(private val owner: AttributionAnalytics) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AttributionAnalytics.onRequestFailed(owner, "Ppc", error)
    }
}
