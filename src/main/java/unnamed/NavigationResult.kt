/*
 * Navigation outcomes: show a toast, or go back reporting whether a booking was added.
 */
package unnamed

sealed class NavigationResult {
    data object ShowToastMessage : NavigationResult()
    data class GoBack(val bookingWasAdded: Boolean) : NavigationResult()
}
