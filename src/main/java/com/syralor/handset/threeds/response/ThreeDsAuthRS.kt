package com.syralor.handset.threeds.response

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter
import com.syralor.handset.threeds.adapter.ResultCodeEnumAdapter
import com.syralor.handset.threeds.model.AuthAdditionalDetails
import com.syralor.handset.threeds.model.ResultCode

/**
 * Response model for the 3DS authentication.
 *
 * @param resultCode Result code, e.g. Authorised, Refused etc.
 * @param threeDsAdditionalDetails Additional authentication details
 */
@Keep
data class ThreeDsAuthRS(
    @JsonAdapter(ResultCodeEnumAdapter::class, nullSafe = true) val resultCode: ResultCode,
    val threeDsAdditionalDetails: AuthAdditionalDetails?
)
