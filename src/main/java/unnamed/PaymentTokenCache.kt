package unnamed

/** The payment platform's client token, kept for the life of one Google Pay flow. */
class PaymentTokenCache : PaymentTokenSource.TokenHolder {
    override var token: String? = null
}
