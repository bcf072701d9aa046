/*
 * Parcels a titled list of section items by writing the title, then the item count, then each item
 * through its own writeToParcel.
 */
package com.syralor.components.entities.packagepage

import android.os.Parcel
import android.os.Parcelable

data class ItemBenefitsSection(val title: String, val items: List<ItemBenefitsSectionItem>) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The count tells the reader how many items to rebuild; for example, 2 means two
        // icon-and-title pairs follow.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ItemBenefitsSection> {
        /**
         * Reads the title, then the count, then that many items, matching the write order; a
         * negative count makes MutableList throw.
         */
        override fun createFromParcel(p: Parcel) = with(p) { ItemBenefitsSection(readString()!!, MutableList(readInt()) { ItemBenefitsSectionItem.CREATOR.createFromParcel(this) }) }
        override fun newArray(size: Int) = arrayOfNulls<ItemBenefitsSection>(size)
    }
}
