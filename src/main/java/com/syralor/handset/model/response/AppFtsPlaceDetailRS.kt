/*
 * Holds the address parts of one place from a place-detail response.
 */
package com.syralor.handset.model.response

import androidx.annotation.Keep

@Keep
data class AppFtsPlaceDetailRS(
		val houseNumberOrName: String,
		val street: String,
		val city: String,
		val country: String,
		val countryCode: String,
		val postalCode: String
)
