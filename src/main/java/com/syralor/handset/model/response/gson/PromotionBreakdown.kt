/*
 * Pairs a funding entity with promotion amounts in supplier and customer currency; every field may
 * be null, and Parcelize generates the parcelling.
 */
package com.syralor.handset.model.response.gson

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromotionBreakdown(
    var fundingEntity: String? = null,
    var promotionAmountInSupplierCurrency: PromotionAmount? = null,
    var promotionAmountInCustomerCurrency: PromotionAmount? = null
) : Parcelable, Serializable
