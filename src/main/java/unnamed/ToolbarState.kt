/*
 * Toolbar state holder with a custom hash and a toString labelled State.
 */
package unnamed

/**
 * State of the toolbar
 */
data class ToolbarState(
    val toolbarIconId: Int,
    val toolbarTitle: String?,
    val isLoading: Boolean
) {
    /**
     * Combines isLoading, the icon id and the title (0 when null) with multiplier 31; equal
     * instances still hash equally.
     */
    override fun hashCode(): Int {
        var result = isLoading.hashCode()
        result = result * 31 + toolbarIconId.hashCode()
        return result * 31 + (toolbarTitle?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "State(isLoading=$isLoading, toolbarIconId=$toolbarIconId, toolbarTitle=$toolbarTitle)"
}
