/*
 * Carries a booking's reference, email, dates, location, image URL and confirmation flag as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads
 * them back in that same order, so the two must change together.
 */
package com.syralor.handset.model.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TripSummary(
        val bookingReference: String,
        val email: String,
        val dates: String,
        val location: String,
        val imageUrl: String,
        val isConfirmed: Boolean
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bookingReference)
        out.writeString(email)
        out.writeString(dates)
        out.writeString(location)
        out.writeString(imageUrl)
        // The Boolean is written as an Int, 1 or 0. Reading treats any non-zero value as true.
        out.writeInt(if (isConfirmed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TripSummary> {
        override fun createFromParcel(parcel: Parcel): TripSummary {
            // Each field is non-null, so !! throws if a string reads back as null.
            return TripSummary(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TripSummary?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripSummary> = Creator()
    }
}
