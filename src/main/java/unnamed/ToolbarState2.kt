package unnamed

/**
 * Immutable toolbar state; its toString prints the name State rather than ToolbarState2.
 */
data class ToolbarState2(
    val isLoading: Boolean,
    val toolbarIconId: Int,
    val toolbarTitle: String?
) {
    override fun toString(): String =
        "State(isLoading=$isLoading, toolbarIconId=$toolbarIconId, toolbarTitle=$toolbarTitle)"
}
