/*
 * Wraps a Cta and writes it inline, so its parcel layout is exactly Cta's single string.
 */
package com.syralor.components.entities.onboarding.region

import android.os.Parcel
import android.os.Parcelable

data class RegionFooter(
    val cta: Cta,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        cta = Cta(parcel),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            cta.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<RegionFooter> {
        override fun createFromParcel(parcel: Parcel) = RegionFooter(parcel)

        override fun newArray(size: Int) = arrayOfNulls<RegionFooter>(size)
    }
}
