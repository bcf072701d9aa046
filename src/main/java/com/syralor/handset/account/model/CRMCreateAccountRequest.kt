/*
 * Describes the body of an account-creation request to the CRM: an action type and email address,
 * plus optional password, cor, language and currency that default to null.
 */
package com.syralor.handset.account.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CRMCreateAccountRequest(
    val actionType: String,
    val appType: String = "a",
    val lEmailAddress: String,
    @SerializedName("password") val password: String? = null,
    @SerializedName("cor") val cor: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("currency") val currency: String? = null
)
