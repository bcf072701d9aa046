/*
 * Serializable raw currency entry; its name and code are copied into a CurrencyItem.
 */
package com.syralor.components.entities.currencies

import kotlinx.serialization.Serializable

@Serializable
data class Item(
    val name: String,
    val code: String
)
