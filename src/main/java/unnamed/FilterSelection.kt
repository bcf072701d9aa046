package unnamed

/** What the filters screen works on: the options it shows and the listener that applies them. */
class FilterSelection {
    var listener: FiltersListener? = null
    var filters: List<FilterOption> = emptyList()
}
