/*
 * Holds the text shown for a cover policy (headings, disclaimers, logo and a list of header/text
 * items) and moves it through a Parcel. writeToParcel and the Parcel constructor handle ten
 * strings and then the typed item list, in identical order.
 */
package com.syralor.network.response.gson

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
     * Rebuilds the item list with CoverPolicyContentItem.CREATOR, so it must be read last to match
     * writeTypedList in writeToParcel.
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

    override fun describeContents(): Int = 0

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
        parcel.writeTypedList(contentItems)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CoverPolicyContent> {
            override fun newArray(size: Int) = arrayOfNulls<CoverPolicyContent>(size)

            override fun createFromParcel(source: Parcel) = CoverPolicyContent(
                parcel = source
            )
        }
    }
}
