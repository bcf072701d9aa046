package unnamed

import com.adyen.threeds2.ThreeDS2Service
import com.adyen.threeds2.exception.SDKAlreadyInitializedException
import com.adyen.threeds2.util.AdyenConfigParameters
import com.syralor.handset.threeds.model.AuthAdditionalDetails
import com.syralor.handset.threeds.model.FingerprintResponse
import io.reactivex.Observable

/**
 * The 3DS2 device step of the booking screen: starts an SDK transaction for the directory server
 * of the authentication answer and hands on its request parameters for the identify request.
 */
class ThreeDsChallengeHandler(val activity: BaseActivity, private val sdk: ThreeDS2Service) : RequestScope {

    override fun getDetails(details: AuthAdditionalDetails): Observable<Any> = Observable.fromCallable<Any> {
        try {
            val config = AdyenConfigParameters.Builder(details.directoryServerId, details.publicKey).build()
            try {
                sdk.initialize(activity.applicationContext, config, null, null)
            } catch (e: SDKAlreadyInitializedException) {
                // One initialisation serves every payment of the process.
            }
            val parameters = sdk.createTransaction(null, details.messageVersion ?: "2.1.0").authenticationRequestParameters
            SuccessEvent(
                FingerprintResponse(
                    parameters.deviceData,
                    parameters.sdkTransactionID,
                    parameters.sdkAppID,
                    parameters.sdkReferenceNumber,
                    parameters.sdkEphemeralPublicKey,
                    parameters.messageVersion
                )
            )
        } catch (e: RuntimeException) {
            FailureEvent(e)
        }
    }
}
