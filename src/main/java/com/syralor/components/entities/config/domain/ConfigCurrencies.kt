/*
 * Pairs the cor currency item with the user-preferred currency item.
 */
package com.syralor.components.entities.config.domain

import com.syralor.components.entities.currencies.CurrencyItem

data class ConfigCurrencies(
    val cor: CurrencyItem,
    val userPreferred: CurrencyItem
)
