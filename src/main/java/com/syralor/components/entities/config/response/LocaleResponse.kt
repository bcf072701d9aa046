/*
 * Serializable locale data: cor, region display name, and region-change permission flag.
 */
package com.syralor.components.entities.config.response

import kotlinx.serialization.Serializable

@Serializable
data class LocaleResponse(
    val cor: String,
    val regionDisplayName: String,
    val allowRegionChange: Boolean
)
