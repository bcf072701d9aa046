/*
 * Groups a reservation number with one Driver and one Status, and all three are required; data
 * class equality compares all three fields.
 */
package com.syralor.components.entities.searchresultsurl

data class BookingDetailsResponse (
    val reservationNumber: String,
    val driver: Driver,
    val status : Status
)
