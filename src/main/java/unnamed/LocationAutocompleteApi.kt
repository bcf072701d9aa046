/*
 * A Retrofit interface that posts a location suggestions request and returns the raw response.
 */
package unnamed

import com.syralor.components.entities.locationsuggestion.LocationResponse
import com.syralor.components.entities.requests.LocationSuggestionsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LocationAutocompleteApi {

    /**
     * With a leading slash, the path resolves from the host root of the base URL.
     */
    @POST("/api/v1/location-autocomplete")
    suspend fun autocompleteLocations(
        @Body request: LocationSuggestionsRequest
    ): Response<LocationResponse>

}
