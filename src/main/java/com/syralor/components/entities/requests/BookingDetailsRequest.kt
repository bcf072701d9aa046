package com.syralor.components.entities.requests

/** Body of POST /api/v1/booking-details: the booking made in the web funnel. */
data class BookingDetailsRequest(val referenceNumber: String)
