/*
 * Privacy page whose PRIVACY type is fixed by its constructor, so it is never parcelled.
 */
package com.syralor.components.entities.onboarding

import kotlinx.parcelize.Parcelize

@Parcelize
data class PagePrivacy(
    val content: PrivacyContent,
    val identifier: String
) : OnboardingPage(OnboardingPageContentType.PRIVACY)
