package unnamed

import com.syralor.components.entities.config.response.ConfigResponse
import retrofit2.Response
import retrofit2.http.GET

/** The BFF's /api/v1/config endpoint, as RetrofitBFFClient calls it. */
interface ConfigurationService {
    @GET("/api/v1/config")
    suspend fun getConfiguration(): Response<ConfigResponse>
}
