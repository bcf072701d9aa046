/*
 * Serializable payload header; only its label is kept after conversion.
 */
package com.syralor.components.entities.currencies

import kotlinx.serialization.Serializable

@Serializable
internal data class Header(
    val label: String
)
