package unnamed

/** The web page of a 3DS version 1 challenge. */
interface ThreeDsChallengeView {
    fun loadHtml(html: String)
    fun setupWebView()
}

/** Told when the challenge page reaches its redirect, or when the user leaves it. */
interface ChallengeListener {
    fun onSuccess()
    fun onCancel()
}
