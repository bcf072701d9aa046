/*
 * Holds an account number, product id and rate code as nullable strings, which writeToParcel
 * flattens into a Parcel and the CREATOR companion rebuilds.
 */
package com.syralor.handset.model.response.gson

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class PromotionProductInfo(
    var accountNo: String? = null,
    var productId: String? = null,
    var rateCode: String? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    /**
     * This order must match the reads in createFromParcel, since Parcel fields carry no names;
     * null strings round-trip as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountNo)
        dest.writeString(productId)
        dest.writeString(rateCode)
    }

    companion object CREATOR : Parcelable.Creator<PromotionProductInfo> {
        override fun createFromParcel(source: Parcel): PromotionProductInfo =
            PromotionProductInfo(
                source.readString(),
                source.readString(),
                source.readString()
            )

        override fun newArray(size: Int): Array<PromotionProductInfo?> = arrayOfNulls(size)
    }
}
