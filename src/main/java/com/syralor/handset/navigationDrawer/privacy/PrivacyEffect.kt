/*
 * One-off actions for the privacy screen, each carrying a link that may be null.
 */
package com.syralor.handset.navigationDrawer.privacy

sealed class PrivacyEffect {
    data class DoNotSellMyData(val url: String?) : PrivacyEffect()
    data class OpenPrivacyPolicy(val url: String?) : PrivacyEffect()
}
