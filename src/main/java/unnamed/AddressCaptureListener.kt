package unnamed

/**
 * The billing address listener as the 3DS flow hands it to the capture screens (ThreeDsCallback).
 */
interface AddressCaptureListener : BillingAddressListener
