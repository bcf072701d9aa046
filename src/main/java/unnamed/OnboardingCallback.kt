package unnamed

import com.syralor.handset.ui.activities.login.SplashActivity

/**
 * The answer to the hello sent once onboarding has chosen a country: on success the splash goes
 * home, on failure it shows its network error; upgrade answers go to the splash as its own do.
 */
class OnboardingCallback(private val activity: SplashActivity) : HelloRequester.HelloCallback {
    override fun helloSuccess(requestCode: Int) = activity.launchHome()

    override fun helloCanUpgrade(requestCode: Int) = activity.helloCanUpgrade(requestCode)

    override fun helloMustUpgrade(requestCode: Int) = activity.helloMustUpgrade(requestCode)

    override fun helloFailure(requestCode: Int) = activity.showNetworkError()
}
