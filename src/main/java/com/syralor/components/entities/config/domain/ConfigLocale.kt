/*
 * Holds the cor locale string, a region display name and a region-change flag.
 */
package com.syralor.components.entities.config.domain

data class ConfigLocale(
    val cor: String,
    val regionDisplayName: String,
    val allowRegionChange: Boolean
)
