package unnamed

/** One filter group: its options by key, in the order they were added. */
class ItemMap(val category: VehicleSearchFilterCategory, val title: String) : LinkedHashMap<String, ItemEntry>() {
    var sortable: Boolean = false
        private set

    fun setSortable(sortable: Boolean) {
        this.sortable = sortable
    }

    fun addEntry(key: String, entry: ItemEntry) {
        put(key, entry)
    }

    /** Unchecks every option. */
    fun reset() {
        values.forEach { it.checked = false }
    }

    fun setChecked(key: String, checked: Boolean) {
        get(key)?.checked = checked
    }

    /** Disables and hides every option, before the shown vehicles enable theirs again. */
    fun resetItems() {
        values.forEach {
            it.enabled = false
            it.visible = false
        }
    }

    fun enableItem(key: String?) {
        get(key)?.enabled = true
    }

    fun showItem(key: String?) {
        get(key)?.visible = true
    }

    fun hasCheckedItems(): Boolean = values.any { it.checked }
}
