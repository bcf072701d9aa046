package com.syralor.components.entities.requests

/** One stored booking of a BookingSummaryRequest: the token booking-tokenise gave for it. */
data class Bookings(val token: Any?)
