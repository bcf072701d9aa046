package unnamed

import com.syralor.components.entities.onboarding.PagePrivacy
import com.syralor.components.entities.onboarding.PageRegion
import com.syralor.components.entities.onboarding.region.Country

/**
 * What the onboarding flow does next: show a page, end with the chosen country (null when no
 * region page was answered), end cancelled, or report that the pages could not be loaded.
 */
sealed class OnboardingEvent {
    data class ShowRegionPage(val pageRegion: PageRegion) : OnboardingEvent()
    data class ShowPrivacyPage(val pagePrivacy: PagePrivacy) : OnboardingEvent()
    data class Finish(val country: Country?) : OnboardingEvent()
    object Cancel : OnboardingEvent()
    object LoadFailed : OnboardingEvent()
}
