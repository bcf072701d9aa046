/*
 * Response model for a location's access times, with whether it is open and whether it accepts
 * drop-off at the requested date and time.
 */
package com.syralor.handset.openingtimes.model

import androidx.annotation.Keep
import com.syralor.handset.model.response.AppOpeningTimesRS
import unnamed.AccessTime

@Keep
data class AppLocationOpeningTimesRS(
    val accessTimes: List<AccessTime>,
    val openAtRequestedDateTime: Boolean,
    val dropOffAtRequestedDateTime: Boolean
) {
    /**
     * Maps each AccessTime, in order, into an array and passes both flags through unchanged.
     */
    fun toOldAppOpeningTimesRS(): AppOpeningTimesRS {
        return AppOpeningTimesRS(
            accessTimes.map { it.toOldAppOpeningTime() }.toTypedArray(),
            openAtRequestedDateTime,
            dropOffAtRequestedDateTime
        )
    }
}
