package unnamed

import com.syralor.components.entities.regions.RegionsResponse
import retrofit2.Response as ApiResponse
import retrofit2.http.GET as Endpoint
import retrofit2.http.QueryMap as RequestMap

interface RegionsApi {

    /**
     * Suspends until the regions endpoint answers and returns the result wrapped in ApiResponse.
     */
    @Endpoint("/api/v1/regions")
    suspend fun fetchRegions(@RequestMap request: Map<String, String>): ApiResponse<RegionsResponse>
}
