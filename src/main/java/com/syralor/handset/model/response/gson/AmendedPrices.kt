/*
 * Holds amended prices due today, at pickup and for drive-away, each pairing an amount with an
 * optional preformatted string. Missing amounts read as 0.0, missing strings as null, and
 * driveAwayPriceApprox as false.
 */
package com.syralor.handset.model.response.gson

import java.io.Serializable

data class AmendedPrices(

        var formattedPayableTodayPriceInBookingCurrency: String? = null,
        var payableTodayPriceInBookingCurrency: Double = 0.0,

        var formattedPayableAtPickupPriceInLocalCurrency: String? = null,
        var payableAtPickupPriceInLocalCurrency: Double = 0.0,

        var formattedPayableTodayPriceInBookingDisplayCurrency: String? = null,
        var payableTodayPriceInBookingDisplayCurrency: Double = 0.0,

        var formattedPayableAtPickupPriceInBookingDisplayCurrency: String? = null,
        var payableAtPickupPriceInBookingDisplayCurrency: Double = 0.0,

        var formattedDriveAwayPrice: String? = null,
        var driveAwayPriceApprox: Boolean = false

) : Serializable
