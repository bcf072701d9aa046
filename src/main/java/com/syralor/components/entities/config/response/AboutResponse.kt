/*
 * Wraps the text of the about section so kotlinx.serialization can decode it.
 */
package com.syralor.components.entities.config.response

import kotlinx.serialization.Serializable

@Serializable
data class AboutResponse(
    val content: String
)
