package unnamed

import com.syralor.components.entities.locationsuggestion.LocationResponse
import com.syralor.components.entities.requests.LocationSuggestionsRequest

interface LocationAutocompleteApi {

    /**
     * Sends the whole request object as the POST body to this path.
     */
    @PostEndpoint("/api/v1/location-autocomplete")
    suspend fun autocompleteLocations(
        @BodyParam request: LocationSuggestionsRequest
    ): HttpResult<LocationResponse>

}
