package unnamed

/**
 * The sign-up cell's analytics events on the booking confirmation.
 */
interface SignUpEvents {
    fun bannerCloseTapped()
    fun accountCreated()
    fun signUpTapped()
    fun skipTapped()
    fun verifyTapped()
}
