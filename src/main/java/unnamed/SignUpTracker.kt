/*
 * Maps each sign-up panel or confirmation banner action to one analytics trackEvent call, passing
 * Clicked and null as the last two arguments.
 */
package unnamed

class SignUpTracker(
    val analytics: AnalyticsLogger
) : SignUpEvents
{

    // Banner events go under BookingConfSignupSuccess; panel events go under SignUpPanel.
    override fun bannerCloseTapped(): Unit = analytics.trackEvent("BookingConfSignupSuccess", "SignUpBannerCloseTapped", "Clicked", null)
    override fun accountCreated(): Unit = analytics.trackEvent("SignUpPanel", "AccountCreated", "Clicked", null)
    override fun signUpTapped(): Unit = analytics.trackEvent("SignUpPanel", "SignUpTapped", "Clicked", null)
    override fun skipTapped(): Unit = analytics.trackEvent("SignUpPanel", "SkipTapped", "Clicked", null)
    override fun verifyTapped(): Unit = analytics.trackEvent("BookingConfSignupSuccess", "SignUpBannerVerifyTapped", "Clicked", null)
}
