package unnamed

/**
 * STAND-IN for the wallet (Google Pay through Braintree), which can't run here: the service is
 * never ready, and a payment asked for anyway fails with "Google Pay is not available".
 */
class GooglePayUnavailable : PaymentRequester {
    private var listener: GooglePayViewModel? = null

    override fun initialize(clientToken: String, listener: GooglePayViewModel) {
        this.listener = listener
    }

    override suspend fun checkAvailability(): Boolean = false

    override fun requestPayment(totalPrice: String, currencyCode: String) {
        listener?.onError(IllegalStateException("Google Pay is not available"))
    }

    override fun dispose() {
        listener = null
    }
}
