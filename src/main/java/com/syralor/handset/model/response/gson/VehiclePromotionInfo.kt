/*
 * Groups a vehicle's promotions with their product info for passing through a Parcel:
 * writeToParcel writes the promotion count, each promotion and then the product info, and the
 * CREATOR companion reads them back in that order.
 */
package com.syralor.handset.model.response.gson

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VehiclePromotionInfo(
    @SerializedName("promotions")
    var vehiclePromotions: ArrayList<VehiclePromotion>,
    var promotionProductInfo: PromotionProductInfo,
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(vehiclePromotions.size)
        for (item in vehiclePromotions) {
            item.writeToParcel(dest, flags)
        }
        // This is written with no null flag, so the reader always expects a product info body
        // after the last promotion.
        promotionProductInfo.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<VehiclePromotionInfo> {
        override fun createFromParcel(source: Parcel): VehiclePromotionInfo =
            VehiclePromotionInfo(
                ArrayList<VehiclePromotion>().apply {
                    for (i in 0 until source.readInt()) {
                        // Calls the VehiclePromotion creator directly, which matches the inline
                        // writeToParcel call that stores no class name.
                        add(VehiclePromotion.CREATOR.createFromParcel(source))
                    }
                },
                PromotionProductInfo.CREATOR.createFromParcel(source)
            )

        override fun newArray(size: Int): Array<VehiclePromotionInfo?> = arrayOfNulls(size)
    }
}
