/*
 * Holds one basket's price figures, pairing numeric amounts with nullable display strings and
 * keeping original and new values side by side, with nested AmendedPrices for each. When an
 * argument is omitted, numbers default to 0.0 and strings, nested prices and the approximate flag
 * to null, so an unset amount reads the same as a real zero.
 */
package com.syralor.handset.model.response.gson

import java.io.Serializable

/**
 * Java serialization of a non-null originalPrices or newPrices succeeds only if AmendedPrices is
 * itself Serializable. Because every property is a var, equals and hashCode change whenever a
 * field is reassigned.
 */
data class BasketPrices(
    var formattedDerMinPrice: String? = null,
    var formattedDerMaxPrice: String? = null,
    var totalExternalFee: Double = 0.0,
    var formattedTotalExternalFee: String? = null,
    var originalDerCharge: Double = 0.0,
    var originalCarHireCharge: Double = 0.0,
    var originalTotalPrice: Double = 0.0,
    var originalDriveAwayPriceApproximate: Boolean? = null,
    var formattedOriginalTotalPrice: String? = null,
    var formattedNewTotalPrice: String? = null,
    var formattedNewCarHireCharge: String? = null,
    var formattedOriginalCarHireCharge: String? = null,
    var newCarHireCharge: Double = 0.0,
    var newDerCharge: Double = 0.0,
    var newTotalPrice: Double = 0.0,
    var totalPayableToday: Double = 0.0,
    var totalRefundableToday: Double = 0.0,
    var totalExtraToPayAtPickup: Double = 0.0,
    var formattedTotalPayableToday: String? = null,
    var formattedTotalRefundableToday: String? = null,
    var formattedTotalPayableTodayBaseCurr: String? = null,
    var formattedTotalRefundableTodayBaseCurr: String? = null,
    var formattedOriginalDerCharge: String? = null,
    var formattedNewDerCharge: String? = null,
    var formattedCurrentDerCharge: String? = null,
    var formattedBookingDerCharge: String? = null,
    var formattedPreviousDerCharge: String? = null,
    var formattedTotalExtraToPayAtPickup: String? = null,
    var originalPrices: AmendedPrices? = null,
    var newPrices: AmendedPrices? = null,
    var formattedTotalExtraToPayAtPickupInBookingDisplayCurrency: String? = null,
    var totalExtraToPayAtPickupInBookingDisplayCurrency: Double = 0.0
) : Serializable
