/*
 * Holds a latitude/longitude pair and stores it in a Parcel as two doubles, lat then lon, which
 * CREATOR reads back in that same order.
 */
package com.syralor.network.response

import android.os.Parcel
import android.os.Parcelable
import com.syralor.network.utils.KParcelable

data class LatLongLocation(val lat: Double, val lon: Double) : KParcelable {

    /**
     * The reads must match the order in writeToParcel: the first double becomes lat and the second
     * becomes lon, so swapping either side would silently transpose the coordinates.
     */
    private constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lon)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLongLocation> = object : Parcelable.Creator<LatLongLocation> {
            override fun createFromParcel(source: Parcel): LatLongLocation = LatLongLocation(source)

            override fun newArray(size: Int): Array<LatLongLocation?> = arrayOfNulls(size)
        }
    }
}
