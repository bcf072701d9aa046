/*
 * The closed set of commands SplashViewModel posts for SplashActivity to carry out through
 * SplashEventHandler.
 */
package com.syralor.handset.ui.activities.login

import com.syralor.components.entities.onboarding.region.Country

sealed class SplashAction {
    object GoHome: SplashAction()
    object ShowError: SplashAction()
    object ShowOnboarding: SplashAction()
    data class DoHelloRequest(val country: Country): SplashAction()
}
