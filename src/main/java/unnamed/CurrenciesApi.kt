package unnamed

import com.syralor.components.entities.currencies.CurrenciesResponse
import retrofit2.Response
import retrofit2.http.GET

internal interface CurrenciesApi {
    /**
     * Suspending GET of the currencies path; the body arrives wrapped in Response.
     */
    @GET("/api/v1/currencies")
    suspend fun getCurrencies(): Response<CurrenciesResponse>
}
