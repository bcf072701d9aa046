@file:JvmName("OnboardingPageKt")

package com.syralor.components.entities.onboarding

import com.squareup.moshi.p
import unnamed.w12

// Polymorphic factory that picks the page subtype from the "type" field
val onboardingPageContentAdapter: p.a by lazy {
    // Subtypes are registered under the enum constant names, so renaming a constant changes the
    // JSON label a page must carry.
    w12.b(OnboardingPage::class.java, "type")
        .c(PagePrivacy::class.java, OnboardingPageContentType.PRIVACY.name)
        .c(PageRegion::class.java, OnboardingPageContentType.REGION.name)
}
