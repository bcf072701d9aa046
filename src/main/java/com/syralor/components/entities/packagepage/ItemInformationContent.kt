/*
 * Holds an item's title, description and benefits, plus optional included and not-included
 * sections, and passes them through Android Parcels by writing and reading the fields in one fixed
 * order. Each nullable section is preceded by an int flag: 0 means absent, 1 means present.
 */
package com.syralor.components.entities.packagepage

import android.os.Parcel
import android.os.Parcelable

data class ItemInformationContent(
    val title: String,
    val description: String,
    val benefits: ItemInformationContentBenefits,
    val included: ItemBenefitsSection?,
    val notIncluded: ItemBenefitsSection?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        ItemInformationContentBenefits.CREATOR.createFromParcel(parcel),
        parcel.run {
            // Reads the flag that writeToParcel wrote. A 0 gives null and reads no section data,
            // so the next read lines up with the notIncluded flag.
            if (readInt() == 0) null else ItemBenefitsSection.CREATOR.createFromParcel(parcel)
        },
        parcel.run {
            if (readInt() == 0) null else ItemBenefitsSection.CREATOR.createFromParcel(parcel)
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        // Benefits is written inline with no flag, which matches the non-null read in the private
        // constructor.
        benefits.writeToParcel(parcel, flags)
        parcel.run {
            if (included == null) writeInt(0) else {
                writeInt(1)
                included.writeToParcel(parcel, flags)
            }
        }
        parcel.run {
            if (notIncluded == null) writeInt(0) else {
                writeInt(1)
                notIncluded.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemInformationContent> {

            override fun createFromParcel(parcel: Parcel) = ItemInformationContent(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ItemInformationContent?>(size)
        }
    }
}
