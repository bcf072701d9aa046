/*
 * Sealed cell states; its one variant carries visibility, loading and password-validity flags.
 */
package unnamed

sealed class BookingCompleteCell {

    data class SignUpCellState(
        val isVisible: Boolean,
        val isLoading: Boolean,
        val isPasswordValid: Boolean,
    ) : BookingCompleteCell()
}
