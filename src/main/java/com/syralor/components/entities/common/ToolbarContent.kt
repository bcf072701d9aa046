/*
 * Carries a toolbar title and subtitle through Android Parcels, writing both strings and reading
 * them back in the same order.
 */
package com.syralor.components.entities.common

import android.os.Parcel
import android.os.Parcelable

data class ToolbarContent(val title: String, val subtitle: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(title)
        writeString(subtitle)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ToolbarContent> {
            // Read order must match writeToParcel; !! throws if a null string was read.
            override fun createFromParcel(parcel: Parcel) = ToolbarContent(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ToolbarContent>(size)
        }
    }
}
