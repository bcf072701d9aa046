package com.syralor.onboarding.core.presentation

import android.app.Activity

/** Ends the onboarding flow cancelled; the splash then shows its network error. */
class CloseHandler(private val flow: OnboardingFlow) : () -> Unit {
    override fun invoke() {
        flow.setResult(Activity.RESULT_CANCELED)
        flow.finish()
    }
}
