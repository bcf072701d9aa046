package unnamed

import com.syralor.handset.model.threeds.BillingAddress

/**
 * Callbacks for the steps of a 3DS authentication flow.
 */
interface ThreeDsCallback {

    /**
     * Receives the request, billing address and card id used to authenticate.
     */
    fun onAuthenticate(request: AddressCaptureListener?, billingAddress: BillingAddress?, cardId: String?)

    fun onStarted()

    fun onResult(result: AddressSearchListener?)

    fun onFailed()

}
