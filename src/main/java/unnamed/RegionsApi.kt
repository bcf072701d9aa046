package unnamed

import com.syralor.components.entities.regions.RegionsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface RegionsApi {

    /**
     * Suspends until the regions endpoint answers and returns the result wrapped in Response.
     */
    @GET("/api/v1/regions")
    suspend fun fetchRegions(@QueryMap request: Map<String, String>): Response<RegionsResponse>
}
