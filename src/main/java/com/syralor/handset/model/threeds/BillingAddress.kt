/*
 * Carries a billing address that Android can pass between components through a Parcel.
 * writeToParcel and the nested Creator, exposed as the static CREATOR field, write and read the
 * six fields in declaration order.
 */
package com.syralor.handset.model.threeds

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BillingAddress(
    val houseNumberOrName: String,
    val street: String,
    val city: String,
    val postalCode: String,
    val stateOrProvince: String? = "n/a",
    val country: String
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel, because Parcel values carry
     * no names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(houseNumberOrName)
        out.writeString(street)
        out.writeString(city)
        out.writeString(postalCode)
        out.writeString(stateOrProvince)
        out.writeString(country)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BillingAddress> {
        override fun createFromParcel(parcel: Parcel): BillingAddress {
            // Any null read for a field other than stateOrProvince throws a NullPointerException
            // at its assertion. A null stateOrProvince is passed in explicitly, so it stays null
            // and does not become the "n/a" default.
            return BillingAddress(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BillingAddress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a real static field, which Android needs to find when it
         * unmarshals a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BillingAddress> = Creator()
    }
}
