/*
 * Gson maps JSON "v1" and "v2" to V1 and V2, while Unknown is matched by its constant name.
 */
package com.syralor.handset.threeds.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class ThreeDsVersion {
    @SerializedName("v1")
    V1,
    @SerializedName("v2")
    V2,
    Unknown
}
