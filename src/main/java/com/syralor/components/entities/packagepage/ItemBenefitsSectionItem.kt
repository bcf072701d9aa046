/*
 * Parcels an icon and a title as two consecutive strings, so ItemBenefitsSection can place items
 * inline after its count.
 */
package com.syralor.components.entities.packagepage

import android.os.Parcel
import android.os.Parcelable

data class ItemBenefitsSectionItem(val icon: String, val title: String) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<ItemBenefitsSectionItem> {
        /**
         * Reads icon before title, mirroring writeToParcel; a null string fails the non-null
         * assertion.
         */
        override fun createFromParcel(p: Parcel) = ItemBenefitsSectionItem(p.readString()!!, p.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<ItemBenefitsSectionItem>(size)
    }
}
