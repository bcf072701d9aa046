/*
 * Carries latitude and longitude as nullable strings and parcels them in that order. Unlike
 * Content, the Creator applies no null check, so null values survive the round trip.
 */
package com.syralor.components.entities.locationsuggestion

import android.os.Parcel
import android.os.Parcelable

data class Coordinates(
        val latitude:String?,

        val longitude:String?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(latitude)
        out.writeString(longitude)
    }

    class Creator : Parcelable.Creator<Coordinates> {
        override fun createFromParcel(parcel: Parcel): Coordinates {
            // Arguments are evaluated left to right, so the reads match the
            // latitude-then-longitude write order.
            return Coordinates(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Coordinates?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coordinates> = Creator()
    }

}
