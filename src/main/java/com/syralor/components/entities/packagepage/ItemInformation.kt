/*
 * Parcels a title followed by a content object that writes itself inline into the same parcel.
 */
package com.syralor.components.entities.packagepage

import android.os.Parcel
import android.os.Parcelable

data class ItemInformation(val title: String, val content: ItemInformationContent) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        // Content is appended in place rather than as a nested parcelable, so the reader must call
        // its CREATOR at exactly this position.
        content.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<ItemInformation> {
        override fun createFromParcel(p: Parcel) = ItemInformation(p.readString()!!, ItemInformationContent.CREATOR.createFromParcel(p))
        override fun newArray(size: Int) = arrayOfNulls<ItemInformation>(size)
    }
}
