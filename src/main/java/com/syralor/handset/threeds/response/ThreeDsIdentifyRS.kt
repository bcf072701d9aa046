/*
 * Holds the parsed 3DS identify response: a result code read through ResultCodeEnumAdapter, plus
 * identify and authentication details that may be absent.
 */
package com.syralor.handset.threeds.response

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter
import com.syralor.handset.model.threeds.ThreeDs2AuthenticationDetails
import com.syralor.handset.threeds.adapter.ResultCodeEnumAdapter
import com.syralor.handset.threeds.model.IdentifyAdditionalDetails
import com.syralor.handset.threeds.model.ResultCode

@Keep
data class ThreeDsIdentifyRS(
    @JsonAdapter(ResultCodeEnumAdapter::class, nullSafe = true)
    val resultCode: ResultCode,
    val threeDsAdditionalDetails: IdentifyAdditionalDetails?,
    val threeDsAuthenticationDetails: ThreeDs2AuthenticationDetails?
)
