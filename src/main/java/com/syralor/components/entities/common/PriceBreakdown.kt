/*
 * Models a price summary with an optional title and display currency, payment sections, a total
 * and call-to-action labels. When no sections are given, a default builds two zero-amount
 * placeholder sections, one to pay now and one to pay at pick-up.
 */
package com.syralor.components.entities.common

/**
 * The sections default is rebuilt for each new instance and calls the builder with no arguments,
 * so those placeholder prices are in GBP whatever displayCurrency holds. Passing null for sections
 * leaves it null.
 */
data class PriceBreakdown(
    val title: String? = null,
    val displayCurrency: String? = null,
    val sections: List<PriceBreakdownSection>? = getMockPriceBreakdownSections(),
    val total: PriceBreakdownTotal,
    val cta: PriceBreakdownCTA,
)

// Placeholder sections with zero prices, used when no sections are supplied.
private fun getMockPriceBreakdownSections(
    displayCurrency: String? = "GBP",
): List<PriceBreakdownSection> {
    /**
     * Falls back to GBP when a caller passes null explicitly.
     */
    val currency = displayCurrency ?: "GBP"
    /**
     * The pay-now section comes before pay-at-pick-up, and every displayed and charged amount is
     * 0.0.
     */
    return listOf(
        PriceBreakdownSection(
            id = PayWhenType.PAYABLE_NOW,
            title = "To pay now",
            lineItems = emptyList(),
            totalLabel = "Subtotal",
            displayPrice = Price(
                amount = 0.0,
                currency = currency,
            ),
            chargedPrice = Price(
                amount = 0.0,
                currency = currency,
            ),
            footer = "GBP prices are approx. You'll pay in GBP, because that's your local currency.",
        ),
        PriceBreakdownSection(
            id = PayWhenType.PAYABLE_AT_DESK,
            title = "To pay at pick-up",
            lineItems = emptyList(),
            totalLabel = "Subtotal",
            displayPrice = Price(
                amount = 0.0,
                currency = currency,
            ),
            chargedPrice = Price(
                amount = 0.0,
                currency = currency,
            ),
            footer = "GBP prices are approx. You'll pay in GBP, because that's your local currency.",
        ),
    )
}
