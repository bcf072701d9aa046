package unnamed

/** One option of a filter group: key, label, optional subtitle and image, and its view type. */
class ItemEntry(
    val key: String,
    val label: String?,
    val subtitle: String?,
    val imageUrl: String?,
    val type: Int
) {
    var checked: Boolean = false
    var enabled: Boolean = false
    var visible: Boolean = false
}
