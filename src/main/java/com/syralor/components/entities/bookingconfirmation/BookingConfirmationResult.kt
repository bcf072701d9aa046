/*
 * Wraps exactly one BookingConfirmation, so two results are equal whenever their confirmations are
 * equal.
 */
package com.syralor.components.entities.bookingconfirmation

data class BookingConfirmationResult(
	val confirmation: BookingConfirmation,
)
