package unnamed

import com.syralor.components.entities.onboarding.PrivacyContent

/** What the onboarding's privacy page shows. */
data class PrivacyState(val content: PrivacyContent)
