/*
 * The kinds of onboarding page content; each page subclass fixes one kind.
 */
package com.syralor.components.entities.onboarding

enum class OnboardingPageContentType {
    PRIVACY,
    REGION
}
