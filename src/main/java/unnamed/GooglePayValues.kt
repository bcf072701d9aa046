package unnamed

/**
 * Value holder for five flags; equality and copy compare every flag.
 */
data class GooglePayValues(
    override val shouldCaptureInsurance: Boolean,
    override val isGooglePayEnabled: Boolean,
    override val isPayLocal: Boolean,
    override val isRentalCoverPolicyAdded: Boolean,
    override val isPostBooking: Boolean,
) : FeatureFlags
