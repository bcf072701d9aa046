/*
 * Suspending service that fetches location suggestions for a request, with an untyped result.
 */
package unnamed

import com.syralor.components.entities.requests.LocationSuggestionsRequest

interface LocationSuggestionsService {

    suspend fun fetchSuggestions(
        input: LocationSuggestionsRequest
    ): Any?
}
