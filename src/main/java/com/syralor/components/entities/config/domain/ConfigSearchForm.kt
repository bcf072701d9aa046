/*
 * Search form title text with pick-up and drop-off LocalDateTime values, which carry no time zone.
 */
package com.syralor.components.entities.config.domain

import java.time.LocalDateTime

data class ConfigSearchForm(
    val titleDescription: String,
    val pickUpDate: LocalDateTime,
    val dropOffDate: LocalDateTime
)
