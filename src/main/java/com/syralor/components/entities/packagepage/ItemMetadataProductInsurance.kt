/*
 * Wraps one quote reference string and writes it to a parcel as a single string field.
 */
package com.syralor.components.entities.packagepage

import android.os.Parcel
import android.os.Parcelable

data class ItemMetadataProductInsurance(val quoteReference: String) : Parcelable {

    /**
     * The non-null assertion throws if the parcel holds a null string at this point, because the
     * property is non-nullable.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(quoteReference)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemMetadataProductInsurance> {

            override fun createFromParcel(parcel: Parcel) = ItemMetadataProductInsurance(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ItemMetadataProductInsurance?>(size)
        }
    }
}
