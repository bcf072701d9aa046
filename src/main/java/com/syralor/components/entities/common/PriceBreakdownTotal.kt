/*
 * A total price with optional text placed before and after it.
 */
package com.syralor.components.entities.common

data class PriceBreakdownTotal(
    val suffix: String?,
    val prefix: String?,
    val price: Price,
)
