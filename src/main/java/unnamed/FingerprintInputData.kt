package unnamed

/** The 3DS2 SDK's authentication request parameters, as the fingerprint step sends them. */
data class FingerprintInputData(
    val deviceData: String,
    val sdkTransactionID: String,
    val sdkAppID: String,
    val sdkReferenceNumber: String,
    val sdkEphemeralPublicKey: String,
    val messageVersion: String
) : FingerprintInput
