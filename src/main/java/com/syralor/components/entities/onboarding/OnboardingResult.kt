/*
 * Wraps a list of onboarding pages as a single result value.
 */
package com.syralor.components.entities.onboarding

data class OnboardingResult(
    val pages: List<OnboardingPage>
)
