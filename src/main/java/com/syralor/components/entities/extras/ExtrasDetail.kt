/*
 * Parcels a titled list of extras: the title string, then the header's own fields, then an item
 * count followed by each item in order. CREATOR reads the same sequence, so reordering either side
 * breaks the other.
 */
package com.syralor.components.entities.extras

import android.os.Parcel
import android.os.Parcelable

data class ExtrasDetail(
    val title: String,
    val header: ExtrasDetailHeader,
    val items: List<ExtrasItem>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        header.writeToParcel(dest, flags)
        // The count goes first so the reader knows how many items to pull; an empty list writes
        // only 0.
        dest.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtrasDetail> {
            override fun createFromParcel(source: Parcel): ExtrasDetail {
                val title = source.readString()!!
                val header = ExtrasDetailHeader.CREATOR.createFromParcel(source)
                val itemCount = source.readInt()
                val items = List(itemCount) { ExtrasItem.CREATOR.createFromParcel(source) }
                return ExtrasDetail(title, header, items)
            }

            override fun newArray(size: Int): Array<ExtrasDetail?> = arrayOfNulls(size)
        }
    }
}
