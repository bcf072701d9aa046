/*
 * Display data for one item. Only title is required; imageUrl, subtitle and status may be null.
 */
package com.syralor.components.entities.triplist

data class ItemContent(
    val imageUrl: String?,
    val title: Title,
    val subtitle: Subtitle?,
    val status: Status?
)
