package unnamed

/** Analytics of the Google Pay flow. */
interface PaymentEventListener {
    fun onSuccess()

    fun onError(exception: Throwable)

    fun onClicked()

    fun onCancelled()
}
