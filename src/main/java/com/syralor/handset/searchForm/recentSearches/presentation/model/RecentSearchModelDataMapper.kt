/*
 * Turns stored recent searches into display models, one per search in list order. Each model holds
 * the location and country joined by a comma, a pick-up to drop-off date range, and the search's
 * hash code as the index it is later matched back by.
 */
package com.syralor.handset.searchForm.recentSearches.presentation.model

import unnamed.DateFormats
import unnamed.RecentSearch
import unnamed.SearchDates

class RecentSearchModelDataMapper {

    fun transform(recentSearches: List<RecentSearch>): List<RecentSearchModel> = recentSearches.map { transform(it) }

    fun transform(recentSearch: RecentSearch): RecentSearchModel = RecentSearchModel(
        recentSearch.locationImageUrl,
        createRecentSearchLocationString(recentSearch.pickUpLocation, recentSearch.pickUpCountry),
        createRecentSearchSearchDatesString(recentSearch.pickUpDate, recentSearch.dropOffDate),
        recentSearch.hashCode()
    )

    private fun createRecentSearchLocationString(location: String, country: String) = "$location, $country"

    /**
     * One formatter serves both dates, so each side of the spaced hyphen reads as a two-digit day
     * and a short month.
     */
    private fun createRecentSearchSearchDatesString(pickupDate: SearchDates, dropoffDate: SearchDates): String = DateFormats.forPattern("dd MMM").let { "${it.format(pickupDate)} - ${it.format(dropoffDate)}" }
}
