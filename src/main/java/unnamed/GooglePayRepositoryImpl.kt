/*
 * Returns a payment platform token, using a cached value when there is one and otherwise fetching
 * a token and caching it on success.
 */
package unnamed

import com.syralor.handset.googlePay.model.AppPaymentPlatformTokenRS

class GooglePayRepositoryImpl(
    tokenSource: PaymentTokenApi,
    tokenCache: PaymentTokenCache,
) : PaymentTokenSource {
    val tokenSource: PaymentTokenSource.PaymentTokenFetcher = tokenSource
    val tokenCache: PaymentTokenSource.TokenHolder = tokenCache

    override suspend fun fetchToken(): SealedHolder<AppPaymentPlatformTokenRS> {
        val cachedToken = tokenCache.token
        return if (cachedToken != null) {
            SuccessResponse(
                AppPaymentPlatformTokenRS(
                    cachedToken
                )
            )
        } else {
            // A failed response is returned as-is and leaves the cache empty, so the next call
            // fetches again.
            val rawToken = tokenSource.fetchToken()
            if (rawToken is SuccessResponse<*>) {
                // The cast throws if a success carries anything other than
                // AppPaymentPlatformTokenRS.
                val data = rawToken.data as AppPaymentPlatformTokenRS
                tokenCache.token = data.token
            }
            rawToken
        }
    }
}
