/*
 * Carries the drop-off location, driver's age and pick-up location used to get a search URL,
 * writes them to a Parcel and rebuilds them through CREATOR.
 */
package com.syralor.components.searchresultsurl.data

import android.os.Parcel
import android.os.Parcelable
import com.syralor.components.entities.requests.LocationInformation

/**
 * Input needed to get the URL.
 */
data class SearchUrlInput(val dropOffInformation: LocationInformation, val driversAge: String,
                          val pickUpInformation: LocationInformation) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order is drop-off, age, pick-up, and createFromParcel reads in the same order, so
        // changing only one side mixes up the fields.
        out.writeParcelable(dropOffInformation, flags)
        out.writeString(driversAge)
        out.writeParcelable(pickUpInformation, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchUrlInput> = object : Parcelable.Creator<SearchUrlInput> {
            // The !! calls make a null entry throw rather than build a partial input.
            override fun createFromParcel(source: Parcel) = SearchUrlInput(
                    source.readParcelable<LocationInformation>(
                            SearchUrlInput::class.java.classLoader)!!,
                    source.readString()!!,
                    source.readParcelable<LocationInformation>(
                            SearchUrlInput::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<SearchUrlInput?>(size)
        }
    }
}
