package unnamed

/** A search result event: a booking was confirmed. */
class Success(val bookingConfirmation: Any)
