/*
 * Declares suspending fetchers of an AppPaymentPlatformTokenRS wrapped in SealedHolder, plus a
 * holder for a nullable token string.
 */
package unnamed

import com.syralor.handset.googlePay.model.AppPaymentPlatformTokenRS

interface PaymentTokenSource {
    suspend fun fetchToken(): SealedHolder<AppPaymentPlatformTokenRS>
    interface PaymentTokenFetcher {
        suspend fun fetchToken(): SealedHolder<AppPaymentPlatformTokenRS>
    }

    interface TokenHolder {
        var token: String?
    }
}
