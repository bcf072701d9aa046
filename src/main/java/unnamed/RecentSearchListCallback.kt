/*
 * Handles a loaded recent-search list. An empty list tells the presenter there are none. Otherwise
 * it logs a display event, even with no view attached, and then shows the list only if a view is
 * attached.
 */
package unnamed

class RecentSearchListCallback(
    val presenter: RecentSearchesPresenter,
) : Function1<List<*>, Unit> {
    override fun invoke(list: List<*>) {
        if (ListUtils.isListEmpty(list)) {
            presenter.onNoRecentSearches()
        } else {
            AnalyticsHelper.getInstance(presenter.context)
            AnalyticsHelper.trackEvent(
                "SearchForm",
                "RecentSearchComponent",
                "Displayed",
                "1",
            )
            if (!presenter.isViewAttached()) {
                return
            }
            (presenter.getView() as RecentSearchesContract).showRecentSearches(list)
        }
    }

}
