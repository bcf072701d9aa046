/*
 * Describes one titled amount in a PayWhenType section, written to a Parcel field by field in a
 * fixed order that createFromParcel mirrors. When no id is passed, it defaults to a fresh random
 * UUID string, and parcelling keeps the existing id.
 */
package com.syralor.components.entities.common

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class LineItem(
    val id: String = UUID.randomUUID().toString(),
    val section: PayWhenType,
    val title: String,
    val displayAmount: Double,
    val chargedAmount: Double?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The section is stored as its enum constant name and restored with valueOf, which throws
        // if the name no longer matches a constant.
        parcel.writeString(section.name)
        parcel.writeString(title)
        parcel.writeDouble(displayAmount)
        // A leading 0/1 flag marks whether the charged amount follows.
        if (chargedAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(chargedAmount)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LineItem> {
        override fun createFromParcel(parcel: Parcel): LineItem {
            return LineItem(
                parcel.readString()!!,
                PayWhenType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<LineItem?> {
            return arrayOfNulls(size)
        }
    }
}
