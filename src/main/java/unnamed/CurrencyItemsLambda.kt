/*
 * Adds one lazy-list item per CurrencyListItem: sections become headers, entries become currency
 * rows given the current currency and selection callback.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

import com.syralor.components.entities.currencies.CurrencyItem

fun LazyListScope.CurrencyItems(
    items: List<CurrencyListItem>,
    currency: CurrencyItem,
    onCurrencySelected: (CurrencyItem) -> Unit
) {
    // The index only flags the entry at lastIndex as last; other item kinds emit nothing.
    itemsIndexed(items) { index, item ->
        when (item) {
            is CurrencyListItem.Section -> Header(item)

            is CurrencyListItem.Entry -> CurrencyRow(
                item,
                index == items.lastIndex,
                currency,
                onCurrencySelected
            )

            else -> {}
        }
    }
}
