/*
 * Holds one boolean result from a response and passes it through a Parcel as an int, where any
 * nonzero int reads back as true.
 */
package com.syralor.handset.repository.appTripAccount

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syralor.handset.model.response.BaseResponse

@Keep
class AppTripAccountRS(val result: Boolean) : BaseResponse(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppTripAccountRS> {
            override fun createFromParcel(parcel: Parcel) = AppTripAccountRS(parcel.readInt() != 0)
            override fun newArray(size: Int): Array<AppTripAccountRS?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 1 or 0 so that createFromParcel can restore the flag.
        out.writeInt(if (result) 1 else 0)
    }
}
