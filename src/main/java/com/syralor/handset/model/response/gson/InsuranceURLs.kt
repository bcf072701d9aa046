/*
 * Groups an insurance product's document links with its content messages so they can travel as a
 * Parcelable or through Java serialization. The parcel constructor must read the four strings and
 * the nested ContentMessages in exactly the order writeToParcel writes them.
 */
package com.syralor.handset.model.response.gson

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class InsuranceURLs(val keyFactsUrl: String,
                         val policyWordingUrl: String,
                         val certificateUrl: String?, val additionalInformationUrl : String?,
                         val contentMessages: ContentMessages) : Parcelable, Serializable {

    /**
     * The non-null asserts make unparcelling throw if the key facts URL, policy wording URL or
     * content messages come back null.
     */
    constructor(source: Parcel) : this (source.readString()!!, source.readString()!!,
            source.readString(), source.readString(),  source.readParcelable<ContentMessages>(ContentMessages::class.java.classLoader)!!)

    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(keyFactsUrl)
        writeString(policyWordingUrl)
        writeString(certificateUrl)
        writeString(additionalInformationUrl)
        writeParcelable(contentMessages, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsuranceURLs> = object : Parcelable.Creator<InsuranceURLs> {
            override fun createFromParcel(source: Parcel): InsuranceURLs {
                return InsuranceURLs(source)
            }

            override fun newArray(size: Int): Array<InsuranceURLs?> {
                return arrayOfNulls(size)
            }
        }
    }


}
