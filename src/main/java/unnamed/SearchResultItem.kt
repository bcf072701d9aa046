/*
 * Describes one search result; its vehicle, header and groups may each be null.
 */
package unnamed

import com.syralor.handset.model.response.Vehicle

data class SearchResultItem(
    val type: SearchResultType,
    val vehicle: Vehicle?,
    val header: ResultHeader?,
    val groups: List<ResultGroup>?,
    val removable: Boolean
)
