/*
 * Describes one extra with its price, quantity limits, display style and payment type, and
 * flattens it into a Parcel field by field, handing nested types to their own writers. CREATOR
 * must read in exactly the write order, because a Parcel carries no field names.
 */
package com.syralor.components.entities.extras

import android.os.Parcel
import android.os.Parcelable
import com.syralor.components.entities.common.Price

data class ExtrasItem(
    val metadata: ExtrasItemMetadata,
    val title: String,
    val subtitle: String?,
    val price: Price,
    val displayStyle: ExtrasDisplayStyle,
    val minQuantity: Int = 0,
    val maxQuantity: Int,
    val quantity: Int = 0,
    val priceSuffix: String,
    val paymentType: ExtrasPaymentType,
    val message: ExtraMessage? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        metadata.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(subtitle)
        price.writeToParcel(dest, flags)
        // The enum travels by its name, so renaming a constant breaks reading parcels written
        // before the rename; valueOf throws on an unknown name.
        dest.writeString(displayStyle.name)
        dest.writeInt(minQuantity)
        dest.writeInt(maxQuantity)
        dest.writeInt(quantity)
        dest.writeString(priceSuffix)
        paymentType.writeToParcel(dest, flags)
        // A leading 0/1 flag marks whether the optional message follows
        if (message == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            message.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtrasItem> {
            // Arguments are positional and follow the write order; subtitle is the only string
            // read without !!, so it may be null, and the three ints map to minQuantity,
            // maxQuantity and quantity.
            override fun createFromParcel(source: Parcel) = ExtrasItem(
                ExtrasItemMetadata.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readString(),
                Price.CREATOR.createFromParcel(source),
                ExtrasDisplayStyle.valueOf(source.readString()!!),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                ExtrasPaymentType.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else ExtraMessage.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int): Array<ExtrasItem?> = arrayOfNulls(size)
        }
    }
}
