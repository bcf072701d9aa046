/*
 * Carries the error details of a CRM response; Gson maps errorMessage to and from the JSON key
 * error_message.
 */
package com.syralor.handset.account.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CRMError(
        @SerializedName("error_message") val errorMessage: String,
        val errorCode: String,
        val attemptsRemaining: Int,
        val contentMessage: String
)
