/*
 * Carries two optional Price values through an Android Parcel. Each price is preceded by a
 * presence flag, and the companion CREATOR reads the flags and prices back in the order they were
 * written: the at-desk price first, then the pay-now price.
 */
package com.syralor.components.entities.common

import android.os.Parcel
import android.os.Parcelable

data class AcceptedPrice(
    val payableAtDesk: Price?,
    val payableNow: Price?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether each nullable price follows.
        if (payableAtDesk == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            payableAtDesk.writeToParcel(
                parcel,
                flags
            )
        }
        if (payableNow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            payableNow.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AcceptedPrice> {
            // Fields must be read in write order. For example, a parcel holding 0, 1, 12.5 and a
            // currency yields a null payableAtDesk and a payableNow of Price(12.5, currency). Both
            // flag checks treat 0 as absent, so they agree for the 0/1 values written.
            override fun createFromParcel(parcel: Parcel): AcceptedPrice {
                return AcceptedPrice(
                    if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) Price.CREATOR.createFromParcel(parcel) else null,
                )
            }

            override fun newArray(size: Int): Array<AcceptedPrice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
