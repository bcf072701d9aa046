/*
 * Immutable currency-selection state that starts as Loading, with a default CurrencyItem and
 * finishActivity false.
 */
package unnamed

import com.syralor.components.entities.currencies.CurrencyItem

data class SelectCurrencyViewState(
    val currencyDataState: LoadState<CurrencyScreenState> = LoadState.Loading,
    val selectedCurrency: CurrencyItem = CurrencyItem("", ""),
    val finishActivity: Boolean = false
)
