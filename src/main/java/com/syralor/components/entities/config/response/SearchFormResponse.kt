/*
 * Serializable search form config: a title description plus default pick-up and drop-off times.
 */
package com.syralor.components.entities.config.response

import kotlinx.serialization.Serializable

@Serializable
data class SearchFormResponse(
    val titleDescription: String,
    val defaultDates: DefaultDates,
) {

    @Serializable
    data class DefaultDates(
        val pickUp: DefaultDateOffset,
        val dropOff: DefaultDateOffset,
    )

    /**
     * Day count added to a reference date; hour and minute give the time of day.
     */
    @Serializable
    data class DefaultDateOffset(
        val hour: Int,
        val minute: Int,
        val dayOffset: Int,
    )
}
