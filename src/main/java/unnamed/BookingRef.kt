package unnamed

/** A listed booking: the token it is stored under and the web page of its details. */
data class BookingRef(val token: String, val detailsUrl: String)
