/*
 * Holds the values of one search results screen and exposes them through the BookingSessionState
 * interface, where each member returns or resets one field. Only shouldApplyFilter and
 * filterToApply can change, through clear and reset. Both fields take part in equals and hashCode,
 * so an instance's hash changes after either call. Equality and hashing cover every constructor
 * field, in the same order that toString prints them.
 */
package unnamed

import com.syralor.handset.model.other.BookingSessionData

/**
 * Interface members map onto fields: isValid is shouldApplyFilter, title is filterToApply,
 * isEnabled is showBestPriceEnabled, isEditable is showSyraLorRecommendsEnabled, and getKey is
 * fromSearchNotification.
 */
class SearchResultsValues(
    val bookingSessionData: BookingSessionData,
    val customTitle: String?,
    var shouldApplyFilter: Boolean,
    var filterToApply: String,
    val fromSearchNotification: Boolean,
    val isFullInsuranceAvailable: Boolean,
    val showBestPriceEnabled: Boolean,
    val showSyraLorRecommendsEnabled: Boolean,
    val carGroups: List<ResultGroup>,
) : BookingSessionState {
    override fun getSegments(): List<ResultGroup> = carGroups

    override fun isValid(): Boolean = shouldApplyFilter

    override val isEditable: Boolean get() = showSyraLorRecommendsEnabled

    /**
     * Turns the filter off but keeps filterToApply, so title still returns the last filter text.
     */
    override fun clear() {
        shouldApplyFilter = false
    }

    /**
     * segmentCount answers with isFullInsuranceAvailable, not with a count of carGroups.
     */
    override fun segmentCount(): Boolean = isFullInsuranceAvailable

    override fun title(): String = filterToApply

    override val isEnabled: Boolean get() = showBestPriceEnabled

    /**
     * Empties the filter text but leaves shouldApplyFilter as it is, so isValid can still be true
     * afterwards.
     */
    override fun reset() {
        filterToApply = ""
    }

    override fun getSessionData(): BookingSessionData = bookingSessionData

    /**
     * reference is customTitle and may be null.
     */
    override val reference: String? get() = customTitle

    override fun getKey(): Boolean = fromSearchNotification

    /**
     * Compares the fields one by one and stops at the first difference; carGroups is compared by
     * list equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultsValues) return false
        if (bookingSessionData != other.bookingSessionData) return false
        if (customTitle != other.customTitle) return false
        if (shouldApplyFilter != other.shouldApplyFilter) return false
        if (filterToApply != other.filterToApply) return false
        if (fromSearchNotification != other.fromSearchNotification) return false
        if (isFullInsuranceAvailable != other.isFullInsuranceAvailable) return false
        if (showBestPriceEnabled != other.showBestPriceEnabled) return false
        if (showSyraLorRecommendsEnabled != other.showSyraLorRecommendsEnabled) return false
        if (carGroups != other.carGroups) return false
        return true
    }

    /**
     * Uses the usual 31-multiplier chain in the same field order as equals, and a null customTitle
     * counts as 0.
     */
    override fun hashCode(): Int {
        var result = bookingSessionData.hashCode()
        result = 31 * result + (customTitle?.hashCode() ?: 0)
        result = 31 * result + shouldApplyFilter.hashCode()
        result = 31 * result + filterToApply.hashCode()
        result = 31 * result + fromSearchNotification.hashCode()
        result = 31 * result + isFullInsuranceAvailable.hashCode()
        result = 31 * result + showBestPriceEnabled.hashCode()
        result = 31 * result + showSyraLorRecommendsEnabled.hashCode()
        result = 31 * result + carGroups.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchResultsValues(bookingSessionData=$bookingSessionData, customTitle=$customTitle, shouldApplyFilter=$shouldApplyFilter, filterToApply=$filterToApply, fromSearchNotification=$fromSearchNotification, isFullInsuranceAvailable=$isFullInsuranceAvailable, showBestPriceEnabled=$showBestPriceEnabled, showSyraLorRecommendsEnabled=$showSyraLorRecommendsEnabled, carGroups=$carGroups)"
    }
}
