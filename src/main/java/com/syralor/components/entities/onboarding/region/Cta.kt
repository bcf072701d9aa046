/*
 * Holds the accept label and parcels it as a single string, which the Parcel constructor reads
 * back.
 */
package com.syralor.components.entities.onboarding.region

import android.os.Parcel
import android.os.Parcelable

data class Cta(
    val accept: String,
) : Parcelable {
    /**
     * A null string in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        accept = parcel.readString()!!,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(accept)
        }
    }

    companion object CREATOR : Parcelable.Creator<Cta> {
        override fun createFromParcel(parcel: Parcel) = Cta(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Cta>(size)
    }
}
