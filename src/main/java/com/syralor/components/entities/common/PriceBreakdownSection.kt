/*
 * One payment-timing group of line items, with a labelled subtotal stored as both a displayed and
 * a charged price.
 */
package com.syralor.components.entities.common

data class PriceBreakdownSection(
    val id: PayWhenType,
    val title: String,
    val lineItems: List<LineItem> = emptyList(),
    val totalLabel: String,
    val displayPrice: Price,
    val chargedPrice: Price,
    val footer: String,
)
