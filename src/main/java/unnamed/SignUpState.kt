package unnamed

/**
 * The three flags are independent; nothing here ties them together.
 */
sealed class SignUpState {

    data class SignUpCellState(
        val isVisible: Boolean,
        val isLoading: Boolean,
        val isValidPassword: Boolean,
    ) : SignUpState()
}
