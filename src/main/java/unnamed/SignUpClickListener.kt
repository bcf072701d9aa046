package unnamed

/**
 * Told when the user asks to create an account from the booking confirmation.
 */
interface SignUpClickListener {
    fun onSignUpClicked()
}
