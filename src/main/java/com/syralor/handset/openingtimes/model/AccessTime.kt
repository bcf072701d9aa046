/*
 * Holds one weekday's opening and drop-off hour strings and converts them to the array-based
 * AppOpeningTime network type.
 */
package com.syralor.handset.openingtimes.model

import com.syralor.network.response.AppOpeningTime

data class AccessTime(
        val weekDay: Int,
        val openingHours: List<String>,
        val dropOffHours: List<String>
) {
    // Converts to the older network response type.
    fun toOldAppOpeningTime(): AppOpeningTime {
        // toTypedArray builds new arrays, so the result doesn't share these lists.
        return AppOpeningTime(weekDay, openingHours.toTypedArray(), dropOffHours.toTypedArray())
    }
}
