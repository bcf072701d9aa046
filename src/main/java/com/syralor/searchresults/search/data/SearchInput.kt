/*
 * Carries a car search's pick-up and drop-off times and locations between Android components as a
 * Parcelable. writeToParcel writes the two Calendars as Serializables and then the three strings.
 * The private parcel constructor reads them back in that same order, and the CREATOR companion is
 * what the framework uses to rebuild instances.
 */
package com.syralor.searchresults.search.data

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class SearchInput(
    val pickUpDateTime: Calendar,
    val dropOffDateTime: Calendar,
    val pickUpLocation: String,
    val dropOffLocation: String,
    val pickUpLocationName: String
) : Parcelable {

    /**
     * Must read in exactly the order writeToParcel writes; swapping either side alone would cast a
     * string slot to Calendar. The !! calls hold because only non-null properties are ever
     * written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Calendar,
        parcel.readSerializable() as Calendar,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(pickUpDateTime)
        out.writeSerializable(dropOffDateTime)
        out.writeString(pickUpLocation)
        out.writeString(dropOffLocation)
        out.writeString(pickUpLocationName)
    }

    companion object CREATOR : Parcelable.Creator<SearchInput> {
        override fun createFromParcel(parcel: Parcel): SearchInput {
            return SearchInput(parcel)
        }

        override fun newArray(size: Int): Array<SearchInput?> {
            return arrayOfNulls(size)
        }
    }
}
