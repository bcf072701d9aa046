/*
 * Holds an icon string and a title string and parcels them as two strings, icon first. The Parcel
 * constructor reads them back in that same order.
 */
package com.syralor.components.entities.onboarding.privacy

import android.os.Parcel
import android.os.Parcelable

data class Benefit(
    val icon: String,
    val title: String,
) : Parcelable {
    /**
     * Throws if either string was written as null.
     */
    constructor(parcel: Parcel) : this(
        icon = parcel.readString()!!,
        title = parcel.readString()!!,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(icon)
            writeString(title)
        }
    }

    companion object CREATOR : Parcelable.Creator<Benefit> {
        override fun createFromParcel(parcel: Parcel): Benefit = Benefit(parcel)

        override fun newArray(size: Int): Array<Benefit?> = arrayOfNulls(size)
    }
}
