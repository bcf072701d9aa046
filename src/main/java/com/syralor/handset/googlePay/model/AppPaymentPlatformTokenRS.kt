package com.syralor.handset.googlePay.model

import androidx.annotation.Keep

@Keep
data class AppPaymentPlatformTokenRS(
    val token: String
)
