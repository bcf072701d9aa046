package com.syralor.components.entities.requests

/** Body of POST /api/v1/booking-summary: the bookings the device keeps, by their tokens. */
data class BookingSummaryRequest(val bookings: List<Bookings>)
