package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the currency screen's view model on the BFF repository, saving the choice in the
 * preferences of the navigator's activity.
 */
class CurrencyViewModelFactory(
    private val repository: CurrencyRepository,
    private val navigator: CurrencyNavigator
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CurrencyViewModel(repository, ConfigStorePreferences(navigator.activity)) as T
}
