/*
 * Holds body content elements plus image, logo and title strings. The parcel starts with the body
 * count and each element written with its class, followed by the three strings. The Parcel
 * constructor reads that same sequence.
 */
package com.syralor.components.entities.onboarding.region

import android.os.Parcel
import android.os.Parcelable
import com.syralor.components.entities.common.ContentElement

data class RegionHeader(
    val body: List<ContentElement>,
    val image: String,
    val logo: String,
    val title: String,
) : Parcelable {
    // Elements are taken as read from the parcel, null entries included.
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        body = mutableListOf<ContentElement?>().apply {
            // The body must be read first because writeToParcel puts the count and elements ahead
            // of the strings. For example, with two elements both are read before image.
            repeat(parcel.readInt()) {
                add(parcel.readParcelable<ContentElement>(RegionHeader::class.java.classLoader))
            }
        } as List<ContentElement>,
        image = parcel.readString()!!,
        logo = parcel.readString()!!,
        title = parcel.readString()!!,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(body.size)
            body.forEach { writeParcelable(it, flags) }
            writeString(image)
            writeString(logo)
            writeString(title)
        }
    }

    companion object CREATOR : Parcelable.Creator<RegionHeader> {
        override fun createFromParcel(parcel: Parcel): RegionHeader = RegionHeader(parcel)

        override fun newArray(size: Int): Array<RegionHeader?> = arrayOfNulls(size)
    }
}
