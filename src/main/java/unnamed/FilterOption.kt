package unnamed

/** One option of a results filter group: its group, its key and whether it is checked. */
data class FilterOption(val category: VehicleSearchFilterCategory, val name: String, var checked: Boolean)
