/*
 * Stores the picked currency in the config store, then updates the view state to select it and
 * finish the activity.
 */
package unnamed

import com.syralor.components.entities.currencies.CurrencyItem

/**
 * Handler for currency selection
 */
class CurrencySelectedHandler(private val viewModel: CurrencyViewModel) : Function1<CurrencyItem, Unit> {
    override fun invoke(currency: CurrencyItem) {
        viewModel.configStore.setCurrency(currency)
        
        val updateState = viewModel.currencies
        var value2 = updateState.value
        // Retries the compare-and-set with a fresh read until no concurrent write intervenes
        // between the read and the set.
        do {
            if (updateState.compareAndSet(value2, (value2 as SelectCurrencyViewState).copy(selectedCurrency = currency, finishActivity = true))) {
                return
            }
            value2 = updateState.value
        } while (true)
    }
}
