package unnamed

/** Told which sort order the sort screen picked. */
interface SortSelectionListener {
    fun setSortType(sortType: SortByFragment.SortType)
}
