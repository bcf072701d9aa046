package unnamed

import com.syralor.components.entities.currencies.CurrenciesResponse
import retrofit2.Response as ApiResponse
import retrofit2.http.GET as GetRequest

internal interface CurrenciesApi {
    /**
     * Suspending GET of the currencies path; the body arrives wrapped in ApiResponse.
     */
    @GetRequest("/api/v1/currencies")
    suspend fun getCurrencies(): ApiResponse<CurrenciesResponse>
}
