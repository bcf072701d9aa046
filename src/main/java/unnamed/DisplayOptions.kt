/*
 * Holds seven display settings with hand-written value equality, so two instances are equal
 * exactly when every field matches. By default the label and divider are shown, items are
 * selectable and expanded, and the icon and loading state are off.
 */
package unnamed

class DisplayOptions(
    val showIcon: Boolean = false,
    val showLabel: Boolean = true,
    val showDivider: Boolean = true,
    val inheritMode: InheritMode = InheritMode.Inherit,
    val selectable: Boolean = true,
    val expanded: Boolean = true,
    val loading: Boolean = false
) {

    /**
     * Checks the fields in declaration order and returns false at the first one that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayOptions) return false
        if (showIcon != other.showIcon) return false
        if (showLabel != other.showLabel) return false
        if (showDivider != other.showDivider) return false
        if (inheritMode != other.inheritMode) return false
        if (selectable != other.selectable) return false
        if (expanded != other.expanded) return false
        return loading == other.loading
    }

    // showLabel is mixed in twice, before and after showIcon.
    override fun hashCode(): Int {
        // Folds each field in with multiplier 31, so instances whose fields all match, which
        // equals treats as equal, get the same hash.
        var result = showLabel.hashCode()
        result = 31 * result + showIcon.hashCode()
        result = 31 * result + showLabel.hashCode()
        result = 31 * result + showDivider.hashCode()
        result = 31 * result + inheritMode.hashCode()
        result = 31 * result + selectable.hashCode()
        result = 31 * result + expanded.hashCode()
        result = 31 * result + loading.hashCode()
        return result
    }
}
