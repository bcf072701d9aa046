package unnamed

import com.syralor.components.entities.currencies.CurrenciesResponse

interface CurrenciesApi {
    /**
     * Suspending GET of the currencies path; the body arrives wrapped in ApiResponse.
     */
    @GetRequest("/api/v1/currencies")
    suspend fun getCurrencies(): ApiResponse<CurrenciesResponse>
}
