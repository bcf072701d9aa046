package unnamed

/**
 * The wallet payment service a GooglePayViewModel drives: set up with a client token, asked
 * whether it is ready, asked for a payment, disposed.
 */
interface PaymentRequester {
    fun initialize(clientToken: String, listener: GooglePayViewModel)

    suspend fun checkAvailability(): Boolean

    fun requestPayment(totalPrice: String, currencyCode: String)

    fun dispose()
}
