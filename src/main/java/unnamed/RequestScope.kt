package unnamed

import com.syralor.handset.threeds.model.AuthAdditionalDetails
import io.reactivex.Observable

/**
 * Runs the 3DS2 device step for the details of an authentication answer: emits a SuccessEvent with
 * the device fingerprint, or a FailureEvent.
 */
interface RequestScope {
    fun getDetails(details: AuthAdditionalDetails): Observable<Any>
}
