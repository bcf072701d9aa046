/*
 * Models a titled country list with a selected index. The parcel holds the title, the index and
 * the count, then each country's three strings written inline.
 */
package com.syralor.components.entities.onboarding.region

import android.os.Parcel
import android.os.Parcelable

data class Dropdown(
    val title: String,
    val selectedItemIndex: Int,
    val items: List<Country>,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        selectedItemIndex = parcel.readInt(),
        items = mutableListOf<Country>().apply {
            // Countries are read with Country's own constructor, not readParcelable, because no
            // class name is written for them. For example, two countries mean six strings after
            // the count.
            repeat(parcel.readInt()) {
                add(Country(parcel))
            }
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeInt(selectedItemIndex)
            writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<Dropdown> {
        override fun createFromParcel(parcel: Parcel) = Dropdown(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Dropdown>(size)
    }
}
