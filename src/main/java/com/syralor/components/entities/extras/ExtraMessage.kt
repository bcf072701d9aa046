/*
 * Holds an icon and label pair and flattens it into a Parcel as two strings, which CREATOR reads
 * back in the same order.
 */
package com.syralor.components.entities.extras

import android.os.Parcel
import android.os.Parcelable

data class ExtraMessage(
    val icon: String,
    val label: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtraMessage> {
            // Reads icon then label, matching writeToParcel; a null string read from the parcel
            // throws at the !! assertion.
            override fun createFromParcel(source: Parcel) = ExtraMessage(
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<ExtraMessage?> = arrayOfNulls(size)
        }
    }
}
