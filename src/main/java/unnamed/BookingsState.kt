package unnamed

internal data class BookingsState(
    val showLoading: Boolean = true,
    val showNoStoredBookings: Boolean = false,
    val showError: Boolean = false,
    val tabs: StableList<TabItem> = EmptyStableList.instance,
    val showDialog: Boolean = false,
    val token: String = "",
    val action: TripListAction? = null
) {
    /**
     * With no selected tab, this falls back to index 0.
     */
    val selectedIndex = tabs.indexOfFirst { it.selected }
        .takeIf { it != -1 } ?: 0

    /**
     * With no selected tab, this falls back to the first. first() throws on an empty list, so tabs
     * must be non-empty.
     */
    val selectedTab = tabs.find { it.selected }
        ?: tabs.first()

    override fun toString(): String =
        "State(showLoading=$showLoading, showNoStoredBookings=$showNoStoredBookings, showError=$showError, " +
            "tabs=$tabs, showDialog=$showDialog, token=$token, action=$action)"
}
