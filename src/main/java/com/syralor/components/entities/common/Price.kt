/*
 * Pairs a numeric amount with a currency string and writes them to a Parcel as a double followed
 * by a string. The companion CREATOR reads them back in that same order, so both sides must change
 * together.
 */
package com.syralor.components.entities.common

import android.os.Parcel
import android.os.Parcelable

data class Price(val amount: Double, val currency: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(amount)
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            return Price(
                parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }
}
