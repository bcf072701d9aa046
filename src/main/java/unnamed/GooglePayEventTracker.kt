/*
 * Forwards each Google Pay payment callback to analytics as a Payment-category event. Success and
 * click send "1", errors send the exception message, and cancellations send null.
 */
package unnamed

class GooglePayEventTracker(val analytics: AnalyticsLogger) : PaymentEventListener {

    override fun onSuccess() {
        analytics.trackEvent("Payment", "GooglePaySuccess", "Succeeded", "1")
    }

    override fun onError(exception: Throwable) {
        analytics.trackEvent("Payment", "GooglePayError", "Error", exception.message)
    }

    override fun onClicked() {
        analytics.trackEvent("Payment", "GooglePayClicked", "Click", "1")
    }

    override fun onCancelled() {
        analytics.trackEvent("Payment", "GooglePayCancelled", "Cancelled", null)
    }
}
