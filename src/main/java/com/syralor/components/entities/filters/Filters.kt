/*
 * Top-level Parcelable for the filter screen data. It writes a title, then the buttons' two
 * strings inline, then a count and each FilterGroup, which in turn nests its FilterItems. Reading
 * walks the same nesting in the same order.
 */
package com.syralor.components.entities.filters

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class Filters(val title: String, val buttons: FilterButtons, val categories: List<FilterGroup>) : Parcelable {
    constructor(parcel: Parcel): this (
        title = parcel.readString()!!,
        buttons = FilterButtons(parcel),
        // Categories are stored as a count followed by each group's own parcel data
        categories = parcel.readInt().let { size ->
            ArrayList<FilterGroup>(size).also {
                // Each group reads its own nested items, so the loop count must equal the size
                // written by writeToParcel.
                for (i in 0 until size) {
                    it.add(FilterGroup.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        buttons.writeToParcel(dest, flags)
        // Writes the size before the groups, matching the readInt that comes before the loop in
        // the constructor.
        dest.writeInt(categories.size)
        for (group in categories) {
            group.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Filters> {
        override fun createFromParcel(parcel: Parcel) = Filters(parcel)
        override fun newArray(size: Int): Array<Filters?> = arrayOfNulls(size)
    }
}
