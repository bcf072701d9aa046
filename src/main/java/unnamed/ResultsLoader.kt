package unnamed

/**
 * The results list's callbacks for one search: its loading state, the car-type groups of its
 * header, and the time from the first page to the choice of a car (tracked once).
 */
class ResultsLoader(
    private val presenter: SearchResultsPresenter,
    override val analytics: AnalyticsLogger,
    val segments: List<ResultGroup>
) : ListCallbacks {
    override val stateEvents = ListCallbacks.StateEvents()

    override val subscriptions = DisposableBag()

    override val filters: FiltersListener get() = presenter

    private val startedAt = System.currentTimeMillis()
    private var tracking = true

    /** Reports how long the results were shown before a car was chosen, once. */
    fun stopTracking() {
        if (!tracking) return
        tracking = false
        analytics.trackEvent("SearchResults", "TimeToSelect", "Duration", (System.currentTimeMillis() - startedAt).toString())
    }
}
