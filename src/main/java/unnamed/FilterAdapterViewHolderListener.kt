package unnamed

/** Told when a filter group's clear button is tapped: the group is cleared, then the filters shown again. */
interface FilterAdapterViewHolderListener {

    fun clearFilterGroup(groupId: String)

    fun refreshFilters()
}
