/*
 * Describes one country by code, identifier and name, parcelled as three strings in that order.
 */
package com.syralor.components.entities.onboarding.region

import android.os.Parcel
import android.os.Parcelable

data class Country(
    val code: String,
    val identifier: String,
    val name: String,
) : Parcelable {
    /**
     * Named arguments are evaluated in source order, so this order is the read order and must
     * match writeToParcel. A null string in the parcel throws.
     */
    constructor(parcel: Parcel) : this(
        code = parcel.readString()!!,
        identifier = parcel.readString()!!,
        name = parcel.readString()!!,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(code)
            writeString(identifier)
            writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country = Country(parcel)

        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }
}
