package unnamed

/** A row of a trip list tab: a group header, or a booking card with the booking it opens. */
sealed class TripItem {
    data class Header(val content: TitleUiModel) : TripItem()

    data class Booking(val content: BookingCardContent, val ref: BookingRef) : TripItem()
}
