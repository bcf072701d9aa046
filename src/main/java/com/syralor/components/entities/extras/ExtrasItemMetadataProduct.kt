/*
 * Wraps one nested extras object for passing through an Android Parcel, and both reading and
 * writing hand off entirely to that object.
 */
package com.syralor.components.entities.extras

import android.os.Parcel
import android.os.Parcelable

data class ExtrasItemMetadataProduct(
    val extras: ExtrasItemMetadataProductExtras
) : Parcelable {
    /**
     * The nested object is read straight from this parcel with no header, so the layout is exactly
     * its own fields.
     */
    constructor(parcel: Parcel) : this(
        extras = ExtrasItemMetadataProductExtras.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        extras.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExtrasItemMetadataProduct> {
        override fun createFromParcel(parcel: Parcel) = ExtrasItemMetadataProduct(parcel)
        override fun newArray(size: Int): Array<ExtrasItemMetadataProduct?> = arrayOfNulls(size)
    }
}
