/*
 * Title and subtitle pair parcelled as two strings; ExtrasDetail writes and reads it inline,
 * between its own title and its item count.
 */
package com.syralor.components.entities.extras

import android.os.Parcel
import android.os.Parcelable

data class ExtrasDetailHeader(
    val title: String,
    val subtitle: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtrasDetailHeader> {
            // Both strings must be non-null; a null read throws at the !! assertion.
            override fun createFromParcel(source: Parcel) = ExtrasDetailHeader(
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<ExtrasDetailHeader?> = arrayOfNulls(size)
        }
    }
}
