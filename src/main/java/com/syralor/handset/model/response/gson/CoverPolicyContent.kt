/*
 * Holds the display text for a cover policy and a list of content items, and makes them Parcelable
 * so they can travel inside CoverPolicy. The parcel constructor and writeToParcel handle ten
 * strings and then the item list, always in the same order.
 */
package com.syralor.handset.model.response.gson

import android.os.Parcel
import android.os.Parcelable

data class CoverPolicyContent(
    val policyName: String?,
    val sectionHeader: String?,
    val sectionHeaderTitle: String?,
    val sectionHeaderSubtitle: String?,
    val shortDescription: String?,
    val logo: String?,
    val disclaimer: String?,
    val disclaimer2: String?,
    val noThanks: String?,
    val poweredBy: String?,
    val contentItems: List<CoverPolicyContentItem>?
) : Parcelable {
    /**
     * Reads values in the exact order writeToParcel writes them. The items are rebuilt through
     * CoverPolicyContentItem.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(CoverPolicyContentItem.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(policyName)
        parcel.writeString(sectionHeader)
        parcel.writeString(sectionHeaderTitle)
        parcel.writeString(sectionHeaderSubtitle)
        parcel.writeString(shortDescription)
        parcel.writeString(logo)
        parcel.writeString(disclaimer)
        parcel.writeString(disclaimer2)
        parcel.writeString(noThanks)
        parcel.writeString(poweredBy)
        // Written last, to match the last read in the parcel constructor.
        parcel.writeTypedList(contentItems)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * requires. Each parcel is handed to the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<CoverPolicyContent> {
        override fun createFromParcel(parcel: Parcel): CoverPolicyContent {
            return CoverPolicyContent(parcel)
        }

        override fun newArray(size: Int): Array<CoverPolicyContent?> {
            return arrayOfNulls(size)
        }
    }

}
