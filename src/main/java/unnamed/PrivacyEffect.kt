package unnamed

import android.net.Uri

/** What the onboarding's privacy page does once: end (accepted) or open a link. */
sealed class PrivacyEffect {
    object Done : PrivacyEffect()
    data class OpenLink(val uri: Uri) : PrivacyEffect()
}
