/*
 * Wraps a single non-null label string in a value type that compares by content.
 */
package com.syralor.components.entities.bookingconfirmation

data class BookingConfirmationPlaceholder(
	val label: String,
)
