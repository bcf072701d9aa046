package com.syralor.components.entities.onboarding

import android.os.Parcelable
import unnamed.j84
import unnamed.vq2

/**
 * Each subtype passes a fixed type to this constructor, so type names the concrete page.
 */
sealed class OnboardingPage(val type: OnboardingPageContentType) : Parcelable

// Polymorphic adapter factory mapping each content type label to its page subtype
val onboardingPageContentAdapter: vq2.a by lazy {
    // Labels equal the OnboardingPageContentType names; a new page type needs a subtype and label
    // here.
    j84.b(OnboardingPage::class.java)
        .c(PagePrivacy::class.java, "PRIVACY")
        .c(PageRegion::class.java, "REGION")
}
