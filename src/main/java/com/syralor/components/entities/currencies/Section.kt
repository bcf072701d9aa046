/*
 * Groups a list of items under a label and is serializable through kotlinx.serialization.
 */
package com.syralor.components.entities.currencies

import kotlinx.serialization.Serializable

@Serializable
data class Section(
    val label: String,
    val items: List<Item>
)
