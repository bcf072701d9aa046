/*
 * Holds a latitude and longitude and parcels them as two doubles, lat first.
 */
package com.syralor.handset.model.response

import android.os.Parcel
import android.os.Parcelable

data class LatLongLocation(val lat: Double, val lon: Double) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LatLongLocation> {
        override fun createFromParcel(parcel: Parcel): LatLongLocation {
            // Kotlin evaluates arguments left to right, so the first double read becomes lat and
            // the second becomes lon, matching writeToParcel.
            return LatLongLocation(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<LatLongLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLongLocation> = Creator()
    }
}
