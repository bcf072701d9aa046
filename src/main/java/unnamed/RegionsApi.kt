package unnamed

import com.syralor.components.entities.regions.RegionsResponse

interface RegionsApi {

    /**
     * Suspends until the regions endpoint answers and returns the result wrapped in ApiResponse.
     */
    @Endpoint("/api/v1/regions")
    suspend fun fetchRegions(@RequestMap request: Map<String, String>): ApiResponse<RegionsResponse>
}
