package unnamed

/** The device data a 3DS2 transaction hands over for the issuer's fingerprint step. */
interface FingerprintInput
