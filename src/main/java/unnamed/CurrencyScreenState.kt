package unnamed

import com.syralor.components.entities.currencies.CurrencyItem

/** The currency list as the screen shows it: a header, then section titles each followed by their currencies. */
data class CurrencyScreenState(
    val header: String,
    val currencyList: List<CurrencyUiItem>
)

sealed class CurrencyUiItem {
    data class Header(val title: String) : CurrencyUiItem()
    data class Currency(val currencyItem: CurrencyItem) : CurrencyUiItem()
}
