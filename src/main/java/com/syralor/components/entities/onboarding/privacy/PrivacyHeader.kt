/*
 * Wraps one image string for the privacy header and parcels it as a single string. The Parcel
 * constructor reads it back and throws if it was written as null.
 */
package com.syralor.components.entities.onboarding.privacy

import android.os.Parcel
import android.os.Parcelable

data class PrivacyHeader(
    val image: String,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        image = parcel.readString()!!,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(image)
        }
    }

    companion object CREATOR : Parcelable.Creator<PrivacyHeader> {
        override fun createFromParcel(parcel: Parcel): PrivacyHeader = PrivacyHeader(parcel)

        override fun newArray(size: Int): Array<PrivacyHeader?> = arrayOfNulls(size)
    }
}
