/*
 * Bundles a product with a line item and parcels them back to back, product first; the nested
 * CREATORs read in that same order, so the writer and the reader must stay in step.
 */
package com.syralor.components.entities.extras

import android.os.Parcel
import android.os.Parcelable
import com.syralor.components.entities.common.LineItem

data class ExtrasItemMetadata(
    val product: ExtrasItemMetadataProduct,
    val lineItem: LineItem
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        product.writeToParcel(dest, flags)
        lineItem.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtrasItemMetadata> {
            // Each nested CREATOR consumes exactly what its writer wrote, which leaves the parcel
            // positioned at the next field.
            override fun createFromParcel(source: Parcel) = ExtrasItemMetadata(
                ExtrasItemMetadataProduct.CREATOR.createFromParcel(source),
                LineItem.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int): Array<ExtrasItemMetadata?> = arrayOfNulls(size)
        }
    }
}
