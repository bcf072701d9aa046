/*
 * Pairs a confirmation's metadata with its placeholder as one immutable value, compared field by
 * field.
 */
package com.syralor.components.entities.bookingconfirmation

data class BookingConfirmation(
	val metadata: BookingConfirmationMetadata,
	val placeholder: BookingConfirmationPlaceholder,
)
