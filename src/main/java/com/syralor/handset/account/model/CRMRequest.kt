/*
 * General CRM request body naming an action type and an email address, with optional info and
 * password that default to null.
 */
package com.syralor.handset.account.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CRMRequest(
    val actionType: String,
    val appType: String = "a",
    val lEmailAddress: String,
    @SerializedName("info") val info: String? = null,
    @SerializedName("password") val password: String? = null
)
