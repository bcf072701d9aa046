/*
 * Turns each SplashAction observed from SplashViewModel into an activity call: going home, showing
 * the retry dialog, opening OnboardingFlow with request code 5463, or sending an onboarding hello.
 * Before that hello is sent, the chosen country is written into the stored hello.
 */
package com.syralor.handset.ui.activities.login

import android.content.Intent
import com.syralor.onboarding.core.presentation.OnboardingFlow
import unnamed.AppComponentHolder
import unnamed.HelloRequester
import unnamed.OnboardingCallback

class SplashEventHandler(val activity: SplashActivity) : (SplashAction) -> Unit {
    override fun invoke(action: SplashAction) {
        when (action) {
            is SplashAction.GoHome -> activity.launchHome()
            is SplashAction.ShowError -> {
                activity.showNetworkError()
            }
            is SplashAction.ShowOnboarding -> activity.startActivityForResult(
                Intent(
                    activity,
                    OnboardingFlow::class.java
                ), 5463
            )
            is SplashAction.DoHelloRequest -> {
                val hello =
                    AppComponentHolder.get(activity.applicationContext).helloModule().helloStore.get()
                val country = action.country

                // If the store holds no hello, these assignments are skipped and null is passed to
                // save.
                hello?.setCOR(country.code)
                hello?.countryOfResidenceIdentifier = country.identifier
                hello?.country = country.name

                AppComponentHolder.get(activity.applicationContext).helloModule().helloStore.save(hello, true)

                HelloRequester().sendOnboardingHello(activity, OnboardingCallback(activity))
            }
        }
    }
}
