/*
 * Declares the 3DS requests of a card payment as Rx types. Each request answers once with a
 * SealedHolder, except attaching a billing address, which only completes or fails.
 */
package unnamed

import com.syralor.handset.model.threeds.BillingAddress
import com.syralor.handset.threeds.model.FingerprintResponse
import io.reactivex.Completable
import io.reactivex.Single

/** The 3DS requests of a card payment (ThreeDsRequestService sends them to the legacy API). */
interface ThreeDsService {
    fun checkEnrollment(amount: Double, currency: String, pickUpDate: String?, token: String): Single<out SealedHolder<Any>>
    /**
     * Takes the device fingerprint answer together with the two ids that tie it to one 3DS 2
     * transaction.
     */
    fun identify(fingerprint: FingerprintResponse, threeDs2Token: String, threeDsServerTransID: String): Single<out SealedHolder<Any>>
    fun attachBillingAddress(token: String, billingAddress: BillingAddress): Completable
    fun authenticate(token: String, currency: String, amount: Double): Single<out SealedHolder<Any>>
    fun challenge(transactionStatus: String, threeDs2Token: String, threeDsServerTransId: String, messageVersion: String?): Single<out SealedHolder<Any>>
    fun checkAuthenticationResult(timeout: Long, id: String): Single<out SealedHolder<Any>>
}
