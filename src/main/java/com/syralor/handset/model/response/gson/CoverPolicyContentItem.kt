/*
 * Carries a nullable header and text pair for cover policy content through Android parcels.
 */
package com.syralor.handset.model.response.gson

import android.os.Parcel
import android.os.Parcelable

data class CoverPolicyContentItem(
    val header: String?,
    val text: String?
) : Parcelable {
    /**
     * Reads header then text, the order writeToParcel writes them; changing one order without the
     * other swaps the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(header)
        writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<CoverPolicyContentItem> {
        override fun createFromParcel(parcel: Parcel): CoverPolicyContentItem =
            CoverPolicyContentItem(parcel)

        override fun newArray(size: Int): Array<CoverPolicyContentItem?> =
            arrayOfNulls(size)
    }
}
