/*
 * Bundles five payment and booking flags as an immutable data value.
 */
package unnamed

data class GooglePayValues(
    val shouldCaptureInsurance: Boolean,
    val isGooglePayEnabled: Boolean,
    val isPayLocal: Boolean,
    val isRentalCoverPolicyAdded: Boolean,
    val isPostBooking: Boolean,
)
