/*
 * Holds the parsed 3DS pre-check response: whether sca applies, an optional billing address, and
 * the 3DS version decoded through ThreeDsVersionEnumAdapter, kept intact through code shrinking.
 */
package com.syralor.handset.threeds.response

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter
import com.syralor.handset.model.threeds.BillingAddress
import com.syralor.handset.threeds.adapter.ThreeDsVersionEnumAdapter
import com.syralor.handset.threeds.model.ThreeDsVersion

@Keep
data class ThreeDsPreCheckRS(
    val sca: Boolean,
    val billingAddress: BillingAddress?,
    @JsonAdapter(ThreeDsVersionEnumAdapter::class, nullSafe = true)
    val threeDsVersion: ThreeDsVersion
)
