package unnamed

/** What a 3DS2 challenge needs from the issuer's identify answer. */
class ChallengeParameters {
    var threeDSServerTransactionID: String? = null
    var acsTransactionID: String? = null
    var acsRefNumber: String? = null
    var acsSignedContent: String? = null
}
