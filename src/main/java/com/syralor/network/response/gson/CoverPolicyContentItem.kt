/*
 * Pairs a header with its text and parcels both strings in the same order, header then text, in
 * writeToParcel and in the Parcel constructor; CoverPolicyContent parcels lists of these through
 * CREATOR.
 */
package com.syralor.network.response.gson

import android.os.Parcel
import android.os.Parcelable

data class CoverPolicyContentItem(
    val header: String?,
    val text: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(text)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CoverPolicyContentItem> {
            override fun newArray(size: Int) = arrayOfNulls<CoverPolicyContentItem>(size)

            override fun createFromParcel(source: Parcel) = CoverPolicyContentItem(
                parcel = source
            )
        }
    }
}
