/*
 * Region page whose REGION type is fixed by its constructor, so it is never parcelled.
 */
package com.syralor.components.entities.onboarding

import kotlinx.parcelize.Parcelize

@Parcelize
data class PageRegion(
    val content: RegionContent,
    val identifier: String
) : OnboardingPage(OnboardingPageContentType.REGION)
