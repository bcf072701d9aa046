/*
 * Pairs a string id with an integer amount and writes both to a Parcel, id first and then amount.
 * The companion object is the CREATOR and must read them back in that same order.
 */
package com.syralor.components.entities.common

import android.os.Parcel
import android.os.Parcelable

data class Extra(val id: String, val amount: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Extra> {
        override fun createFromParcel(parcel: Parcel): Extra {
            return Extra(
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Extra?> {
            return arrayOfNulls(size)
        }
    }
}
