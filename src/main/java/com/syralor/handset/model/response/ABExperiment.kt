/*
 * Holds one A/B experiment record that Gson fills from JSON and that Android passes between
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the seven
 * fields in the same order, or every later read gets the wrong value.
 */
package com.syralor.handset.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ABExperiment(
		@SerializedName("experimentId") var id: Int,
		@SerializedName("experimentName") var name: String,
		var variant: Variant,
		var status: Status,
		var seen: Boolean,
		var seenAtMillis: Long,
		var seenReported: Boolean
) : Parcelable {

	enum class Variant(val value: String) { A("A"), B("B") }

	enum class Status { ACTIVE, INACTIVE, FULLYON }

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(id)
		parcel.writeString(name)
		// Enums are written by constant name and read back with valueOf, which throws on a name
		// that is not declared.
		parcel.writeString(variant.name)
		parcel.writeString(status.name)
		// Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
		parcel.writeInt(if (seen) 1 else 0)
		parcel.writeLong(seenAtMillis)
		parcel.writeInt(if (seenReported) 1 else 0)
	}

	class Creator : Parcelable.Creator<ABExperiment> {
		override fun createFromParcel(parcel: Parcel): ABExperiment {
			return ABExperiment(
					parcel.readInt(),
					parcel.readString()!!,
					Variant.valueOf(parcel.readString()!!),
					Status.valueOf(parcel.readString()!!),
					parcel.readInt() != 0,
					parcel.readLong(),
					parcel.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<ABExperiment?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ABExperiment> = Creator()
	}
}
