package unnamed

/** The results presenter as the filters screen sees it. */
interface FiltersListener {
    fun currentFilters(): List<FilterOption>

    fun showItems(items: List<FilterOption>?, persistent: Boolean)

    fun handleResult(filters: ArrayList<FilterOption>, result: FilterOption?): Boolean

    fun updateView(invalidate: Boolean)

    fun showMessage(filterLabel: String)

    fun onResultsChanged()
}
