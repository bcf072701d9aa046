/*
 * Serializable holder of two currency items: cor and userPreferred.
 */
package com.syralor.components.entities.config.response

import kotlinx.serialization.Serializable

@Serializable
data class CurrencyResponse(
    val cor: CurrencyItemResponse,
    val userPreferred: CurrencyItemResponse
)
