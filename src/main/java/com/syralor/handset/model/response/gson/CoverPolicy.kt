/*
 * Holds one priced cover policy offer (price, excess, reference codes, formatted strings, document
 * URLs, optional content and type) and sends it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and Creator reads them back in that same
 * order, so the two must always change together.
 */
package com.syralor.handset.model.response.gson

import android.os.Parcel
import android.os.Parcelable
import com.syralor.handset.model.response.CoverPolicyType

data class CoverPolicy(
    val price: Double,
    val quotationReference: String?,
    val excessCurrency: String?,
    val policyCode: String?,
    val excessValue: Double,
    val rateReference: String?,
    val coverDisplayPricePerDayFormatted: String?,
    val coverDisplayPriceFormatted: String?,
    val coverBasePriceFormatted: String?,
    val coverBasePrice: Double,
    val excessValueFormatted: String?,
    val policyUrl: String?,
    val ipidUrl: String?,
    val content: CoverPolicyContent?,
    val singlePaymentBooking: Boolean,
    val type: CoverPolicyType?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The body ends with Unit because the expression body returns whatever with() yields, and this
     * override must return Unit.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(price)
        writeString(quotationReference)
        writeString(excessCurrency)
        writeString(policyCode)
        writeDouble(excessValue)
        writeString(rateReference)
        writeString(coverDisplayPricePerDayFormatted)
        writeString(coverDisplayPriceFormatted)
        writeString(coverBasePriceFormatted)
        writeDouble(coverBasePrice)
        writeString(excessValueFormatted)
        writeString(policyUrl)
        writeString(ipidUrl)
        writeParcelable(content, flags)
        // Parcel has no plain boolean slot here, so true is stored as 1 and false as 0. The reader
        // treats any value other than 0 as true.
        writeInt((if (singlePaymentBooking) 1 else 0))
        // A presence flag precedes the optional enum name
        writeInt(if (type == null) 0 else 1)
        type?.let { writeString(it.name) }
        Unit
    }

    class Creator : Parcelable.Creator<CoverPolicy> {
        /**
         * Reads the arguments in the order they were written. For type, a flag of 0 gives null and
         * no string is read. A flag of 1 is followed by the enum name, which valueOf turns back
         * into the constant.
         */
        override fun createFromParcel(source: Parcel): CoverPolicy = CoverPolicy(
            source.readDouble(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readDouble(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readDouble(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readParcelable<CoverPolicyContent>(CoverPolicy::class.java.classLoader),
            source.readInt() != 0,
            source.readInt().takeIf { it != 0 }?.let { CoverPolicyType.valueOf(source.readString()!!) }
        )

        override fun newArray(size: Int): Array<CoverPolicy?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoverPolicy> = Creator()
    }
}
