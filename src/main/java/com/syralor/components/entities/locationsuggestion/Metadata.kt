/*
 * Describes a suggestion's type, location name and coordinates, parcelled as two strings followed
 * by the Coordinates fields written inline. The Creator reads in that same order and hands the
 * trailing part to Coordinates.CREATOR.
 */
package com.syralor.components.entities.locationsuggestion

import android.os.Parcel
import android.os.Parcelable

data class Metadata(
        val ftsType:String,

        val locationName: String,

        val coordinates: Coordinates): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ftsType)
        out.writeString(locationName)
        coordinates.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<Metadata> {
        override fun createFromParcel(parcel: Parcel): Metadata {
            // The two !! calls throw on a null string, while the nested latitude and longitude may
            // stay null.
            return Metadata(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Coordinates.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Metadata?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Metadata> = Creator()
    }
}
