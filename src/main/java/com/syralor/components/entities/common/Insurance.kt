/*
 * Wraps a single quote reference string so it can travel in a Parcel. Writing and reading each
 * handle only that one string, and the companion object acts as the CREATOR.
 */
package com.syralor.components.entities.common

import android.os.Parcel
import android.os.Parcelable

data class Insurance(val quoteReference: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(quoteReference)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Insurance> {
        override fun createFromParcel(parcel: Parcel): Insurance {
            return Insurance(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Insurance?> {
            return arrayOfNulls(size)
        }
    }
}
