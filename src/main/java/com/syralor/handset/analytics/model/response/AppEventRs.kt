/*
 * Gson response model for an app event, adding a nullable "result" field to BaseResponse; @Keep
 * guards it against shrinking.
 */
package com.syralor.handset.analytics.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.syralor.handset.model.response.BaseResponse

@Keep
data class AppEventRs (
    @SerializedName("result")
    val result: String?
) : BaseResponse()
