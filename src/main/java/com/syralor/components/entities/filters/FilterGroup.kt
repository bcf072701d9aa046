/*
 * Parcelable and Serializable group of filter items with a display limit and a display style.
 * Writing stores id, title, the item count, each item's own fields, the limit and the style's enum
 * name. The parcel constructor reads these back in the same sequence.
 */
package com.syralor.components.entities.filters

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

data class FilterGroup(
    val id: String,
    val title: String,
    val items: List<FilterItem>,
    val maxItemsToDisplay: Int,
    val displayStyle: DisplayStyle
) : Parcelable, Serializable {
    /**
     * DisplayStyle.valueOf throws IllegalArgumentException when the stored name matches no
     * constant.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        title = parcel.readString()!!,
        // Items are stored as a count followed by each item's own parcel data
        items = parcel.readInt().let { size ->
            ArrayList<FilterItem>(size).also {
                // A count of 0 gives an empty list, and for a count of 2 the loop reads two items
                // before the cursor reaches maxItemsToDisplay.
                for (i in 0 until size) {
                    it.add(FilterItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        maxItemsToDisplay = parcel.readInt(),
        displayStyle = DisplayStyle.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // The size must come before the items so the reader knows how many to read.
        dest.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(maxItemsToDisplay)
        dest.writeString(displayStyle.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<FilterGroup> = object : Parcelable.Creator<FilterGroup> {
            override fun createFromParcel(parcel: Parcel) = FilterGroup(parcel)
            override fun newArray(size: Int): Array<FilterGroup?> = arrayOfNulls(size)
        }
    }
}
