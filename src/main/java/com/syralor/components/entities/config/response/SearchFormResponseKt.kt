@file:JvmName("SearchFormResponseKt")

package com.syralor.components.entities.config.response

import com.syralor.components.entities.config.domain.ConfigSearchForm
import java.time.LocalDateTime

/**
 * Both dates use one shared now, so their offsets count from the same moment.
 */
internal fun SearchFormResponse.toConfigSearchForm(now: LocalDateTime = LocalDateTime.now()) = ConfigSearchForm(
    titleDescription = titleDescription,
    pickUpDate = defaultDates.pickUp.toLocalDateTime(now),
    dropOffDate = defaultDates.dropOff.toLocalDateTime(now),
)

// shifts the date by dayOffset days and sets the time of day to hour and minute
internal fun SearchFormResponse.DefaultDateOffset.toLocalDateTime(now: LocalDateTime): LocalDateTime {
    val date = now.plusDays(dayOffset.toLong())
    // Seconds drop to zero; an hour outside 0..23 or a minute outside 0..59 throws.
    return LocalDateTime.of(date.year, date.month, date.dayOfMonth, hour, minute)
}
