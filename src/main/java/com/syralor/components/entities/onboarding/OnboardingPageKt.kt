@file:JvmName("OnboardingPageKt")

package com.syralor.components.entities.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

// Polymorphic factory that picks the page subtype from the "type" field
val onboardingPageContentAdapter: JsonAdapter.Factory by lazy {
    // Subtypes are registered under the enum constant names, so renaming a constant changes the
    // JSON label a page must carry.
    PolymorphicJsonAdapterFactory.of(OnboardingPage::class.java, "type")
        .withSubtype(PagePrivacy::class.java, OnboardingPageContentType.PRIVACY.name)
        .withSubtype(PageRegion::class.java, OnboardingPageContentType.REGION.name)
}
