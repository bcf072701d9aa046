package unnamed

import com.syralor.handset.threeds.model.FingerprintResponse

/** The 3DS2 device step finished with this fingerprint. */
class SuccessEvent(val fingerprint: FingerprintResponse)

/** The 3DS2 device step failed. */
class FailureEvent(val error: Throwable)
