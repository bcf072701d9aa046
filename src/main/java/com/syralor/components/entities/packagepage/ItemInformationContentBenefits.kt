/*
 * Pairs a title with a list of benefit items and writes them to a parcel as the title, then the
 * item count, then each item in list order.
 */
package com.syralor.components.entities.packagepage

import android.os.Parcel
import android.os.Parcelable

data class ItemInformationContentBenefits(val title: String, val items: List<BenefitsItem>) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!, ArrayList<BenefitsItem>().apply {
            // The count read here sets how many items are read back. An empty list writes 0 and
            // comes back as an empty list.
            repeat(parcel.readInt()) { add(BenefitsItem.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemInformationContentBenefits> {

            override fun createFromParcel(parcel: Parcel) = ItemInformationContentBenefits(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ItemInformationContentBenefits?>(size)
        }
    }
}
