/*
 * Maps currency responses to domain types field by field; toCurrency converts both nested items
 * through toCurrencyItem, passing cor then userPreferred positionally.
 */
@file:JvmName("CurrencyResponseKt")

package com.syralor.components.entities.config.response

import com.syralor.components.entities.config.domain.ConfigCurrencies
import com.syralor.components.entities.currencies.CurrencyItem

fun CurrencyResponse.toCurrency(): ConfigCurrencies =
    ConfigCurrencies(
        cor.toCurrencyItem(),
        userPreferred.toCurrencyItem()
    )

fun CurrencyItemResponse.toCurrencyItem(): CurrencyItem =
    CurrencyItem(
        code,
        name
    )
