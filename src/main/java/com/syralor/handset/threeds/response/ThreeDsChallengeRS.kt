package com.syralor.handset.threeds.response

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter
import com.syralor.handset.model.threeds.ThreeDs2AuthenticationDetails
import com.syralor.handset.threeds.adapter.ResultCodeEnumAdapter
import com.syralor.handset.threeds.model.ResultCode

/**
 * Response model for the challenge.
 *
 * @property resultCode Result code, e.g. Authorised, Refused etc.
 * @property threeDsAuthenticationDetails Details of an authentication process
 */
@Keep
data class ThreeDsChallengeRS(
    @JsonAdapter(ResultCodeEnumAdapter::class, nullSafe = true) val resultCode: ResultCode,
    val threeDsAuthenticationDetails: ThreeDs2AuthenticationDetails?
)
