/*
 * ViewModel factory that returns a new PrivacyViewModel built from the stored page listener and
 * config repository. It does so whatever modelClass is requested.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syralor.handset.navigationDrawer.privacy.PrivacyViewModel

class PrivacyViewModelFactory(pageLogging: PageViewListener, configRepository: ConfigRepository) : ViewModelProvider.Factory {
    val pageLogging: PageViewListener = pageLogging
    val configRepository: ConfigRepository = configRepository

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T is unchecked, so a request for another class is not rejected here.
        return PrivacyViewModel(pageLogging, configRepository) as T
    }
}
