package unnamed

/**
 * What the Google Pay flow reports to its screen: set-up ended (with whether the wallet may be
 * offered), the payment failed, or the payment data is stored on the booking.
 */
sealed class GooglePayState {
    data class Closed(val isReady: Boolean) : GooglePayState()

    data class Failed(@JvmField val error: Throwable) : GooglePayState()

    object Completed : GooglePayState()
}
