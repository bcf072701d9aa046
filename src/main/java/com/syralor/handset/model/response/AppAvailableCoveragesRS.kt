/*
 * Carries the cover policies and a single-payment flag as a parcelable response. The list is
 * written as a count followed by each policy, and Creator reads that count back to rebuild the
 * list.
 */
package com.syralor.handset.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syralor.handset.model.response.gson.CoverPolicy

@Keep
data class AppAvailableCoveragesRS(
		val coverPolicies: List<CoverPolicy>,
		val singlePaymentBooking: Boolean
) : BaseResponse(), Parcelable {

	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(coverPolicies.size)
		coverPolicies.forEach {
			it.writeToParcel(parcel, flags)
		}
		parcel.writeInt(if (singlePaymentBooking) 1 else 0)
	}

	class Creator : Parcelable.Creator<AppAvailableCoveragesRS> {
		override fun createFromParcel(parcel: Parcel): AppAvailableCoveragesRS {
			return AppAvailableCoveragesRS(
					ArrayList<CoverPolicy>().run {
						// Each CoverPolicy is read from the same parcel in sequence, so this count
						// must match the size written first. An empty list writes 0 and reads back
						// empty.
						repeat(parcel.readInt()) {
							add(CoverPolicy.CREATOR.createFromParcel(parcel))
						}
						this
					},
					parcel.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<AppAvailableCoveragesRS?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<AppAvailableCoveragesRS> = Creator()
	}
}
