/*
 * Holds one week day's opening and drop-off hour strings and converts them into the array-based
 * AppOpeningTime model.
 */
package unnamed

import com.syralor.handset.model.response.AppOpeningTime

data class AccessTime(
    val weekDay: Int,
    val openingHours: List<String>,
    val dropOffHours: List<String>
) {
    fun toOldAppOpeningTime(): AppOpeningTime = AppOpeningTime(
        weekDay,
        openingHours.toTypedArray(),
        dropOffHours.toTypedArray()
    )
}
