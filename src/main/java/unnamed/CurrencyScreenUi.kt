/*
 * Screen state pairing a header text with its currency items, both empty by default.
 */
package unnamed

import com.syralor.components.entities.currencies.CurrencyItem

data class CurrencyScreenUi(
    val header: String = "",
    val currencyList: List<CurrencyItem> = emptyList(),
)
