/*
 * Public pair of currency code and name, built from each decoded Item.
 */
package com.syralor.components.entities.currencies

data class CurrencyItem(
    val code: String,
    val name: String
)
