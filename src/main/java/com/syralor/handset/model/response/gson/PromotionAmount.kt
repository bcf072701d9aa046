/*
 * Holds a promotion amount in its own currency and in a preferred currency, with display text;
 * Parcelize writes the parcel code, and every field has a default.
 */
package com.syralor.handset.model.response.gson

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromotionAmount(
    var amount: Double = 0.0,
    var currencyIsoCode: String? = null,
    var formattedAmount: String? = null,
    var formattedAmountInPrefCurrency: String? = null,
    var amountInPrefCurrency: Double = 0.0
) : Parcelable, Serializable
