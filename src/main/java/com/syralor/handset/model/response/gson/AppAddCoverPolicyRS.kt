/*
 * Holds the price, name, currency and formatted prices of an added cover policy, and flattens them
 * into a Parcel and rebuilds them through CREATOR in the same field order.
 */
package com.syralor.handset.model.response.gson

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.syralor.handset.model.response.BaseResponse

@Keep
data class AppAddCoverPolicyRS(val price: Double,
                                 val name: String,
                                 val currency: String,
                                 val formattedTotalPriceWithCoverPolicy: String?,
                                 val coverPriceFormatted: String) : BaseResponse(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in Creator.createFromParcel, because a Parcel
     * stores no field names and reordering one side alone would swap values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(price)
        out.writeString(name)
        out.writeString(currency)
        out.writeString(formattedTotalPriceWithCoverPolicy)
        out.writeString(coverPriceFormatted)
    }

    class Creator : Parcelable.Creator<AppAddCoverPolicyRS> {
        /**
         * Only formattedTotalPriceWithCoverPolicy may be read back as null; the other strings are
         * asserted with !! to match their non-null types.
         */
        override fun createFromParcel(source: Parcel): AppAddCoverPolicyRS = AppAddCoverPolicyRS(source.readDouble(),
                source.readString()!!,source.readString()!!,source.readString(),source.readString()!!)

        override fun newArray(size: Int): Array<AppAddCoverPolicyRS?> = arrayOfNulls(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AppAddCoverPolicyRS> = Creator()
    }
}
