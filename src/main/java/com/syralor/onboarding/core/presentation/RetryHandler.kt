package com.syralor.onboarding.core.presentation

import androidx.lifecycle.ViewModelProvider
import unnamed.OnboardingViewModel

/** Asks the BFF for the onboarding pages again, with the flow's view model. */
class RetryHandler(private val flow: OnboardingFlow) : () -> Unit {
    override fun invoke() {
        ViewModelProvider(flow)[OnboardingViewModel::class.java].load()
    }
}
