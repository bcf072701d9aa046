/*
 * Bundles a provider token with customer and provider fields and parcels them as three strings in
 * declaration order. Only the token has no default, so a caller may build one from the token
 * alone.
 */
package com.syralor.handset.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GooglePayData(
    val altCustomerId: String = "1",
    val altProvider: String = "braintree_android",
    val altProviderToken: String
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(altCustomerId)
            writeString(altProvider)
            writeString(altProviderToken)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<GooglePayData> {
        override fun createFromParcel(parcel: Parcel): GooglePayData {
            return with(parcel) {
                // Reads are positional and follow the write order. The parcelled values replace
                // the constructor defaults, so non-default values survive the round trip.
                GooglePayData(readString()!!, readString()!!, readString()!!)
            }
        }

        override fun newArray(size: Int): Array<GooglePayData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePayData> = Creator()
    }
}
