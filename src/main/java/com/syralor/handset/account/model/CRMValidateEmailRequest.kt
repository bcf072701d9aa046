/*
 * Request body for email validation: only actionType is required, appType defaults to "a", and
 * emailId, userId and approvalCode default to null.
 */
package com.syralor.handset.account.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CRMValidateEmailRequest(
    val actionType: String,
    val appType: String = "a",
    @SerializedName("emailId") val emailId: String? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("approvalCode") val approvalCode: String? = null
)
