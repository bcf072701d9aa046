/*
 * Describes one vehicle promotion: its amounts, breakdown lines, type, code, percentage and text
 * keys, with two fields taking their JSON names from SerializedName. writeToParcel flattens it
 * field by field and the CREATOR companion reads the same sequence back, so both sides must change
 * together.
 */
package com.syralor.handset.model.response.gson

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import kotlinx.parcelize.parcelableCreator

data class VehiclePromotion(
    var order: Int = 0,
    var supplierPromotionId: String? = null,
    var promotionAmount: PromotionAmount? = null,
    var afterPromotionPrice: PromotionAmount? = null,
    var promotionBreakdowns: ArrayList<PromotionBreakdown> = arrayListOf(),
    var promotionType: String? = null,
    var promotionCode: String? = null,
    var promotionPlatformLoyaltyScheme: String? = null,
    var promotionPercentage: Double = 0.0,
    var descriptionKey: String? = null,
    var reasonKey: String? = null,
    @SerializedName("descriptionString")
    var description: String? = null,
    @SerializedName("savingDescription")
    var youAreSaving: String? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(order)
        dest.writeString(supplierPromotionId)
        // A 0 or 1 flag comes before each optional amount so the reader knows whether a
        // PromotionAmount body follows; the amount itself is written inline with no class name.
        if (promotionAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            promotionAmount!!.writeToParcel(dest, flags)
        }
        if (afterPromotionPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            afterPromotionPrice!!.writeToParcel(dest, flags)
        }
        // The count goes first so the reader can loop exactly that many times; an empty list
        // writes only 0.
        dest.writeInt(promotionBreakdowns.size)
        for (item in promotionBreakdowns) {
            item.writeToParcel(dest, flags)
        }
        dest.writeString(promotionType)
        dest.writeString(promotionCode)
        dest.writeString(promotionPlatformLoyaltyScheme)
        dest.writeDouble(promotionPercentage)
        dest.writeString(descriptionKey)
        dest.writeString(reasonKey)
        dest.writeString(description)
        dest.writeString(youAreSaving)
    }

    companion object CREATOR : Parcelable.Creator<VehiclePromotion> {
        /**
         * Kotlin evaluates constructor arguments left to right, so these reads run in the write
         * order; for example, a null promotionAmount reads flag 0 and moves straight on to the
         * afterPromotionPrice flag.
         */
        override fun createFromParcel(source: Parcel): VehiclePromotion =
            VehiclePromotion(
                source.readInt(),
                source.readString(),
                if (source.readInt() == 0) null
                else parcelableCreator<PromotionAmount>().createFromParcel(source),
                if (source.readInt() == 0) null
                else parcelableCreator<PromotionAmount>().createFromParcel(source),
                ArrayList<PromotionBreakdown>().apply {
                    // The readInt at the end of the range runs once, so a count of 2 reads two
                    // breakdowns and a count of 0 reads none.
                    for (i in 0 until source.readInt()) {
                        add(parcelableCreator<PromotionBreakdown>().createFromParcel(source))
                    }
                },
                source.readString(),
                source.readString(),
                source.readString(),
                source.readDouble(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

        override fun newArray(size: Int): Array<VehiclePromotion?> = arrayOfNulls(size)
    }
}
