/*
 * Parcelable holder of a single id string, stored in the parcel as one string entry.
 */
package com.syralor.components.entities.extras

import android.os.Parcel
import android.os.Parcelable

data class ExtrasItemMetadataProductExtras(
    val id: String
) : Parcelable {
    /**
     * The !! throws if the parcel holds null at this position, so id can never be null after
     * reading.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExtrasItemMetadataProductExtras> {
        override fun createFromParcel(parcel: Parcel) = ExtrasItemMetadataProductExtras(parcel)
        override fun newArray(size: Int): Array<ExtrasItemMetadataProductExtras?> = arrayOfNulls(size)
    }
}
