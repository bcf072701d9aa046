package unnamed

/**
 * Sets up the challenge page and loads the issuer's html; the fragment's web client compares each
 * navigation with redirectUrl and tells listener.
 */
class ThreeDsChallengePresenter(
    val view: ThreeDsChallengeView,
    val html: String?,
    val redirectUrl: String?,
    val listener: ChallengeListener,
    val analytics: AnalyticsLogger
) {
    init {
        analytics.trackScreen("ThreeDsChallenge")
        view.setupWebView()
        html?.let { view.loadHtml(it) }
    }
}
