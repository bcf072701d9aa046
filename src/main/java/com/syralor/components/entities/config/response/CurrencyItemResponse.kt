/*
 * Serializable currency code and name, mapped to CurrencyItem by toCurrencyItem.
 */
package com.syralor.components.entities.config.response

import kotlinx.serialization.Serializable

@Serializable
data class CurrencyItemResponse(
    val code: String,
    val name: String
)
