package unnamed

import com.syralor.components.entities.locationsuggestion.LocationResponse
import com.syralor.components.entities.requests.LocationSuggestionsRequest
import retrofit2.Response as HttpResult
import retrofit2.http.Body as BodyParam
import retrofit2.http.POST as PostEndpoint

interface LocationAutocompleteApi {

    /**
     * Sends the whole request object as the POST body to this path.
     */
    @PostEndpoint("/api/v1/location-autocomplete")
    suspend fun autocompleteLocations(
        @BodyParam request: LocationSuggestionsRequest
    ): HttpResult<LocationResponse>

}
