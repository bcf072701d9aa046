/*
 * Lists the one-off actions the trip list can request; only URL navigation and the booking sheet
 * carry data, and the rest are singletons.
 */
package unnamed

sealed class TripListAction {
    data object NavigateToAddBooking : TripListAction()

    data class NavigateToMyBooking(val detailsUrl: String) : TripListAction()

    data class ShowBookingCardBottomSheet(val content: TripItem.Booking, val allowRemoval: Boolean) :
        TripListAction()

    data object ShowBookingAddedToast : TripListAction()
    data object ShowBookingRemovedToast : TripListAction()

    data object NavigateToSearch : TripListAction()
}
