/*
 * Inputs SplashViewModel accepts: config start and an onboarding result with an optional country.
 */
package com.syralor.handset.ui.activities.login

import com.syralor.components.entities.onboarding.region.Country

sealed class SplashEvent {
    object Start : SplashEvent()
    data class OnboardingFinished(val country: Country?) : SplashEvent()
}
