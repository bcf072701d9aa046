/*
 * Serializable payload body pairing one header with its ordered list of sections.
 */
package com.syralor.components.entities.currencies

import kotlinx.serialization.Serializable

@Serializable
internal data class Content(
    val header: Header,
    val sections: List<Section>
)
