/*
 * Groups contact entries into one section, in list order.
 */
package com.syralor.components.entities.config.domain

data class ConfigContactUsSection(
    val items: List<ConfigContactUs>
)
