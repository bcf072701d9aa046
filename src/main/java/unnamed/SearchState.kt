/*
 * Immutable search state holding the mode, term, loading flag, location items and no-results flag;
 * toString labels it State(...).
 */
package unnamed

import com.syralor.components.entities.locationsuggestion.Items

data class SearchState(
    val mode: SearchMode,
    val searchTerm: String,
    val isLoading: Boolean,
    val locationList: StableList<Items>,
    val isNoResults: Boolean
) {
    override fun toString(): String =
        "State(mode=$mode, searchTerm=$searchTerm, isLoading=$isLoading, locationList=$locationList, isNoResults=$isNoResults)"
}
