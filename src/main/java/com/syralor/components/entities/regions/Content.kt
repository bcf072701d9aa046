/*
 * Wraps the decoded sections list, keeping the order it arrives in.
 */
package com.syralor.components.entities.regions

import kotlinx.serialization.Serializable

@Serializable
data class Content(val sections: List<Section>)
