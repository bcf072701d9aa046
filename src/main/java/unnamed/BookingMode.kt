package unnamed

/**
 * The path that leads to a protection screen: a new booking (none set), trip details, an amend or
 * saving a quote.
 */
enum class BookingMode {
    NON_DEFINED, TRIP_DETAILS, AMEND, SAVE_QUOTE
}
