/*
 * Parcelable pair of button strings, written as reset then apply and read back in that order.
 */
package com.syralor.components.entities.filters

import android.os.Parcel
import android.os.Parcelable

data class FilterButtons(
    val reset: String,
    val apply: String,
) : Parcelable {
    /**
     * If the order here differs from writeToParcel, the values of reset and apply are silently
     * swapped.
     */
    constructor(parcel: Parcel) : this(
            reset = parcel.readString()!!,
            apply = parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reset)
        dest.writeString(apply)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FilterButtons> {
        override fun createFromParcel(parcel: Parcel) = FilterButtons(parcel)
        override fun newArray(size: Int): Array<FilterButtons?> = arrayOfNulls(size)
    }
}
