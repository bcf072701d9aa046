/*
 * Response body that carries a single payment platform token string.
 */
package com.syralor.handset.googlePay.model

import androidx.annotation.Keep
import com.syralor.handset.model.response.BaseResponse

@Keep
data class AppPaymentPlatformTokenRS(
    val token: String
) : BaseResponse()
