/*
 * Loads the currency list once, when the view model is created, and publishes it together with the
 * selected currency as read-only state.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CurrencyViewModel(
    private val currenciesRepository: CurrencyRepository,
    val configStore: ConfigStore,
) : ViewModel() {

    /**
     * This is the writable backing flow, and currenciesState exposes it read-only.
     */
    val currencies = MutableStateFlow(SelectCurrencyViewState())
    val currenciesState: StateFlow<SelectCurrencyViewState> = currencies.asStateFlow()

    init {
        // The load runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it completes.
        viewModelScope.launch {
            val loaded = currenciesRepository.loadCurrencies()
            currencies.value = currencies.value.copy(
                currencyDataState = loaded,
                selectedCurrency = configStore.getCurrency() ?: currencies.value.selectedCurrency
            )
        }
    }

}
