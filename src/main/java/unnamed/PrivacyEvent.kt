package unnamed

/** What happens on the onboarding's privacy page. */
sealed class PrivacyEvent {
    object AcceptClicked : PrivacyEvent()
    data class LinkClicked(val url: String) : PrivacyEvent()
    object Viewed : PrivacyEvent()
}
