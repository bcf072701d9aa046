/*
 * Parcelable value of three strings that are written as label, icon, explanation and read back in
 * that same order.
 */
package com.syralor.components.entities.extras

import android.os.Parcel
import android.os.Parcelable

data class ExtrasPaymentType(
    val label: String,
    val icon: String,
    val explanation: String
) : Parcelable {
    /**
     * Reads must follow the write order exactly, because swapping two lines would silently put
     * values in the wrong fields, and a null entry makes !! throw.
     */
    constructor(parcel: Parcel) : this(
        label = parcel.readString()!!,
        icon = parcel.readString()!!,
        explanation = parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(icon)
        dest.writeString(explanation)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExtrasPaymentType> {
        override fun createFromParcel(parcel: Parcel) = ExtrasPaymentType(parcel)
        override fun newArray(size: Int): Array<ExtrasPaymentType?> = arrayOfNulls(size)
    }
}
