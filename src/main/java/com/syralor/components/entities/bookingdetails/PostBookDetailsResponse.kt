/*
 * Holds a booking token and the URL of the booking details.
 */
package com.syralor.components.entities.bookingdetails

data class PostBookDetailsResponse(val bookingToken: String, val bookingDetailsUrl: String)
