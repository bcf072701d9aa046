/*
 * Immutable UI state for a trip list screen. By default it shows loading and has no tabs. The
 * selected index and selected tab are derived once, at construction, from tabs.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

internal data class TripListState(
    val showLoading: Boolean = true,
    val showNoStoredBookings: Boolean = false,
    val showError: Boolean = false,
    val tabs: ImmutableList<TabItem> = persistentListOf(),
    val showDialog: Boolean = false,
    val token: String = "",
    val action: TripListAction? = null
) {
    /**
     * Gives the index of the first tab marked selected. It is 0 when no tab is selected, and also
     * when tabs is empty.
     */
    val selectedIndex = tabs.indexOfFirst { it.selected }
        .takeIf { it != -1 } ?: 0

    /**
     * With no selected tab, this falls back to the first; null while there are no tabs.
     */
    val selectedTab = tabs.find { it.selected }
        ?: tabs.firstOrNull()

    /**
     * Replaces the generated toString to print under the name State. It lists the constructor
     * fields only, not the derived selection values.
     */
    override fun toString(): String =
        "State(showLoading=$showLoading, showNoStoredBookings=$showNoStoredBookings, showError=$showError, " +
            "tabs=$tabs, showDialog=$showDialog, token=$token, action=$action)"
}
