/*
 * Receives the Items value that is passed when a location suggestion is selected.
 */
package unnamed

import com.syralor.components.entities.locationsuggestion.Items

interface LocationSuggestionListener {

    fun onItemSelected(item: Items)
}
