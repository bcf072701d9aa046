/*
 * Returns updated copies of a PriceBreakdown after a line item is added or removed, rebuilding the
 * matching section's prices and the overall total.
 */
package com.syralor.ui.components.pricebreakdown

import com.syralor.components.entities.common.LineItem
import com.syralor.components.entities.common.PayWhenType
import com.syralor.components.entities.common.Price
import com.syralor.components.entities.common.PriceBreakdown
import com.syralor.components.entities.common.PriceBreakdownSection
import com.syralor.components.entities.extras.ExtrasItem

fun PriceBreakdown.getSection(payWhenType: PayWhenType) =
    sections?.find { it.id == payWhenType }

private fun PriceBreakdown.manipulateExtraItem(
    item: LineItem,
    modifyLineItems: (MutableList<LineItem>) -> Unit
): PriceBreakdown =
    sections
        ?.map { section ->
            if (section.id == item.section) {
                // Only the section whose id equals the item's section is rebuilt; a null
                // displayCurrency falls back to "GBP".
                val currency = displayCurrency ?: "GBP"
                val lineItems = section.lineItems.toMutableList().apply { modifyLineItems(this) }
                section.updatePriceForSection(currency, lineItems)
            } else section
        }
        ?.run {
            // Recomputed even when no section matched: sections showing 20.0 and 15.5 give a total
            // of 35.5. A null sections list returns the breakdown unchanged.
            val totalAmount = sumOf { it.displayPrice.amount }
            val totalPrice = Price(totalAmount, displayCurrency ?: "GBP")
            copy(sections = this, total = total.copy(price = totalPrice))
        }
        ?: this

/**
 * A null chargedAmount counts as zero: lines showing 10.0 and 5.5, charging null and 4.0, give
 * 15.5 and 4.0.
 */
private fun PriceBreakdownSection.updatePriceForSection(
    currency: String,
    lineItems: List<LineItem>
) = copy(
    lineItems = lineItems,
    displayPrice = Price(lineItems.sumOf { it.displayAmount }, currency),
    chargedPrice = Price(lineItems.sumOf { it.chargedAmount ?: 0.0 }, currency)
)

fun PriceBreakdown.updateWithAdditionalExtra(extrasItem: ExtrasItem): PriceBreakdown {
    val lineItem = extrasItem.metadata.lineItem
    return manipulateExtraItem(lineItem) { lineItems ->
        lineItems.add(lineItem)
    }
}

fun PriceBreakdown.updateWithAdditionalLineItem(lineItem: LineItem): PriceBreakdown =
    manipulateExtraItem(lineItem) { lineItems -> lineItems.add(lineItem) }

fun PriceBreakdown.updateWithRemovalOfExtra(extrasItem: ExtrasItem): PriceBreakdown {
    val lineItem = extrasItem.metadata.lineItem
    // Only the first equal line item is removed; if none matches, prices are still recomputed.
    return manipulateExtraItem(lineItem) { lineItems -> lineItems.remove(lineItem) }
}

fun PriceBreakdown.updateWithRemovalOfLineItem(lineItem: LineItem): PriceBreakdown =
    manipulateExtraItem(lineItem) { lineItems -> lineItems.remove(lineItem) }
