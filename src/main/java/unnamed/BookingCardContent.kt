package unnamed

/** What a booking card shows: car image, title, subtitle and status badge. */
data class BookingCardContent(
    val imageUrl: String?,
    val title: TitleUiModel,
    val subtitle: String,
    val status: StatusBadge,
)
