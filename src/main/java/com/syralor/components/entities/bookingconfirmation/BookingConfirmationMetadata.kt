/*
 * Holds three required, non-null strings for a booking: reference, email and token.
 */
package com.syralor.components.entities.bookingconfirmation

data class BookingConfirmationMetadata(
	val bookingReference: String,
	val email: String,
	val token: String,
)
