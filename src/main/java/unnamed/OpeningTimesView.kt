package unnamed

import com.syralor.handset.model.response.OpeningTime

/**
 * A cell listing a location's opening times, one row per group of days with equal hours. The list
 * cell (OpeningTimesCell) adds OpeningTime rows, the variant-B cell AccessTime rows and its own
 * layout changes; the other forms do nothing by default.
 */
interface OpeningTimesView {
    fun addOpeningTimeRow(openingTimes: List<@JvmSuppressWildcards OpeningTime>) {}

    fun showOpeningTimes(openingTimes: List<AccessTime>) {}

    fun setLoading(isLoading: Boolean)

    fun clear()

    fun hide()

    fun resetLayoutParams() {}

    fun hideBottomDivider() {}
}
