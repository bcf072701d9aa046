package unnamed

/** The view of the recent-searches slider. */
interface RecentSearchesContract {
    fun showRecentSearches(recentSearches: MutableList<RecentSearchItem>)

    fun hideSlider()
}
