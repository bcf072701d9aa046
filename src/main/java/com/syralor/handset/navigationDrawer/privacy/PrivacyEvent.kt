/*
 * Taps on the privacy menu rows, handled by PrivacyViewModel.handleEvent.
 */
package com.syralor.handset.navigationDrawer.privacy

sealed class PrivacyEvent {
    object DoNotSellEvent : PrivacyEvent()
    object PrivacyPolicyEvent : PrivacyEvent()
}
