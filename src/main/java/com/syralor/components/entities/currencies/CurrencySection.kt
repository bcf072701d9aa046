/*
 * Public section that carries a section's label as its title, plus its converted items.
 */
package com.syralor.components.entities.currencies

data class CurrencySection(
    val title: String,
    val currencyItems: List<CurrencyItem>
)
