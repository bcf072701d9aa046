package unnamed

import com.syralor.handset.navigationDrawer.privacy.PrivacyViewModel

class PrivacyViewModelFactory(pageLogging: PageViewListener, navigation: NavigationCallbacks) : ek6.b {
    val pageLogging: PageLogger = pageLogging
    val navigation: NavigationActions = navigation

    override fun <T : ak6> b(modelClass: Class<T>): T {
        // Returns a PrivacyViewModel for any modelClass; the cast to T is unchecked.
        return PrivacyViewModel(pageLogging, navigation) as T
    }
}
