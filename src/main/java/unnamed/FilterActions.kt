package unnamed

/** What the results screen and its presenter do for the filters screen. */
interface FilterActions {
    fun applyFilter(selection: FilterSelection)

    fun setRefreshing(refreshing: Boolean)

    fun reload()
}
