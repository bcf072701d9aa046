/*
 * Holds the same fields as AppLocationOpeningTimesRS but has no conversion to AppOpeningTimesRS.
 */
package com.syralor.handset.openingtimes.model

import androidx.annotation.Keep
import unnamed.AccessTime

@Keep
data class AppSupplierOpeningTimesRS(
    val accessTimes: List<AccessTime>,
    val openAtRequestedDateTime: Boolean,
    val dropOffAtRequestedDateTime: Boolean
)
