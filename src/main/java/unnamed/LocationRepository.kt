package unnamed

import com.syralor.components.entities.locationsuggestion.LocationResponse
import com.syralor.components.entities.requests.LocationSuggestionsRequest

/** Location suggestions from the BFF; null when the call fails or the server answers an error. */
class LocationRepository(private val locationApi: LocationAutocompleteApi) : LocationSuggestionsService {
    override suspend fun fetchSuggestions(input: LocationSuggestionsRequest): LocationResponse? =
        try {
            locationApi.autocompleteLocations(input).let { if (it.isSuccessful) it.body() else null }
        } catch (e: java.io.IOException) {
            null
        }
}
