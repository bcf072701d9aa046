package unnamed

/** The sort order the results are shown in. */
class SortValues(val sortType: SortByFragment.SortType)
