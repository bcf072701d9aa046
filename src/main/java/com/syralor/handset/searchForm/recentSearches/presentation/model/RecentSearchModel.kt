package com.syralor.handset.searchForm.recentSearches.presentation.model

/**
 * The index holds the source recent search's hash code, not a list position.
 */
data class RecentSearchModel(val locationImageUrl: String, val locationText: String, val searchDates: String, val index: Int) {
    /** The hash code of the recent search the model shows, matched back on a tap. */
    val searchHash: Int get() = index
}
