/*
 * Holds the insurance document links and their content messages, and lets them travel in a Parcel
 * or through Java serialization. CREATOR rebuilds an instance through the Parcel constructor,
 * which reads the fields in the same order that writeToParcel writes them.
 */
package com.syralor.network.response.gson

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class InsuranceURLs (
    val keyFactsUrl: String,
    val policyWordingUrl: String,
    val certificateUrl: String?,
    val additionalInformationUrl: String?,
    val contentMessages: ContentMessages
) : Parcelable, Serializable {
    /**
     * The two required links and contentMessages are forced non-null, so a parcel holding null in
     * any of those slots throws NullPointerException here.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readParcelable(ContentMessages::class.java.classLoader)!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyFactsUrl)
        dest.writeString(policyWordingUrl)
        dest.writeString(certificateUrl)
        dest.writeString(additionalInformationUrl)
        dest.writeParcelable(contentMessages, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsuranceURLs> = object : Parcelable.Creator<InsuranceURLs> {
            override fun createFromParcel(source: Parcel): InsuranceURLs = InsuranceURLs(source)

            override fun newArray(size: Int): Array<InsuranceURLs?> = arrayOfNulls(size)
        }
    }
}
