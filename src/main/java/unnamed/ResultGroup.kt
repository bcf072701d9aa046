package unnamed

/**
 * One car-type group of the results header: its fixed English name (the filter key) and its
 * localized label.
 */
data class ResultGroup(val name: String, val label: String)
