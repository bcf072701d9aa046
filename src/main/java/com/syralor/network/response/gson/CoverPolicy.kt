/*
 * Carries one cover policy offer (its prices, excess, formatted display strings and nested
 * content) and lets Android pass it between components through a Parcel. writeToParcel writes the
 * fields in declaration order, and the Parcel constructor reads them back in that same order, so
 * the two must change together. Nested content is parcelled as a CoverPolicyContent.
 */
package com.syralor.network.response.gson

import android.os.Parcel
import android.os.Parcelable
import unnamed.CoverPolicyCreator
import com.syralor.handset.model.response.CoverPolicyType as CoverType
import unnamed.EnumParcelUtils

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
    val content: CoverPolicyContent?,
    val singlePaymentBooking: Boolean,
    val type: CoverType?
) : Parcelable {

    /**
     * Reads each field strictly in the order writeToParcel wrote it, because a mismatch shifts
     * every later value. The type slot is read as an int index into CoverType.values(), so 1 gives
     * the second constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<CoverPolicyContent>(CoverPolicyContent::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        // A negative ordinal stands for a missing type
        parcel.readInt().let { if (it >= 0) CoverType.values()[it] else null }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(price)
        parcel.writeString(quotationReference)
        parcel.writeString(excessCurrency)
        parcel.writeString(policyCode)
        parcel.writeDouble(excessValue)
        parcel.writeString(rateReference)
        parcel.writeString(coverDisplayPricePerDayFormatted)
        parcel.writeString(coverDisplayPriceFormatted)
        parcel.writeString(coverBasePriceFormatted)
        parcel.writeDouble(coverBasePrice)
        parcel.writeString(excessValueFormatted)
        parcel.writeString(policyUrl)
        parcel.writeParcelable(content, flags)
        // Stores the Boolean as a byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        parcel.writeByte(if (singlePaymentBooking) 1 else 0)
        // Must write the int the constructor expects: a non-negative ordinal, or a negative value
        // for a null type.
        EnumParcelUtils.writeEnum(parcel, type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoverPolicy> = CoverPolicyCreator()
    }
}
