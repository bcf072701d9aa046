/*
 * Holds a call-to-action string and a list of disclaimer content elements. The parcel holds the
 * string, then the element count, then each element written with its class so readParcelable can
 * rebuild it.
 */
package com.syralor.components.entities.onboarding.privacy

import android.os.Parcel
import android.os.Parcelable
import com.syralor.components.entities.common.ContentElement

data class Footer(
    val cta: String,
    val disclaimer: List<ContentElement>,
) : Parcelable {
    // Elements are taken as read from the parcel, null entries included.
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        cta = parcel.readString()!!,
        disclaimer = mutableListOf<ContentElement?>().apply {
            // The count from writeToParcel sets how many elements are read, so zero gives an empty
            // list.
            repeat(parcel.readInt()) {
                // Footer's class loader resolves each element class.
                add(parcel.readParcelable<ContentElement>(Footer::class.java.classLoader))
            }
        } as List<ContentElement>
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(cta)
            writeInt(disclaimer.size)
            disclaimer.forEach { writeParcelable(it, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<Footer> {
        override fun createFromParcel(parcel: Parcel) = Footer(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Footer>(size)
    }
}
