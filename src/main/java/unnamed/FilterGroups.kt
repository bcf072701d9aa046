package unnamed

/** Helpers that build the results filter groups. */
object FilterGroups {
    fun hasText(value: String?): Boolean = !value.isNullOrBlank()

    /** Adds an option under key unless the group is missing or already has it. */
    fun addItem(group: ItemMap?, key: String, label: String?, subtitle: String?, type: Int) {
        if (group != null && !group.containsKey(key)) {
            group.addEntry(key, ItemEntry(key, label, subtitle, null, type))
        }
    }

    fun getOrCreateGroup(group: ItemMap?, category: VehicleSearchFilterCategory, title: String): ItemMap =
        group ?: ItemMap(category, title)
}
