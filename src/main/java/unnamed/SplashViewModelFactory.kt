package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syralor.handset.ui.activities.login.SplashViewModel

/**
 * Makes the splash screen's view model with its experiments and configuration store.
 */
class SplashViewModelFactory(
    private val experiments: ExperimentsProvider,
    private val configRepository: ConfigStore
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SplashViewModel(experiments, configRepository) as T
}
