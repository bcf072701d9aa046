/*
 * Holds thirteen text fields and can be passed either as a Parcel or through Java serialization.
 * writeToParcel writes the fields in declaration order, the Parcel constructor reads them back in
 * that order, and CREATOR sends Android's unparceling to that constructor.
 */
package com.syralor.handset.model.response.gson

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class ContentMessages(val protectionName: String,
                           val cheaper: String,
                           val warningRemoveProtection: String,
                           val windowsExplanation: String,
                           val noProtectionDescription: String,
                           val youAreProtectedDescription: String,
                           val bookWithProtection: String,
                           val quoteWithProtection: String,
                           val addProtectionWithName: String,
                           val allAboutProtectionDescription: String,
                           val allAboutProtection: String,
                           val excessStringOpaque: String,
                           val excessString: String) : Parcelable, Serializable {
    /**
     * Returns 0 because no field is a file descriptor that would need the CONTENTS_FILE_DESCRIPTOR
     * flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the contract with the Parcel constructor: the seventh string written,
     * bookWithProtection, is the seventh read and fills the seventh constructor parameter.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(protectionName)
        parcel.writeString(cheaper)
        parcel.writeString(warningRemoveProtection)
        parcel.writeString(windowsExplanation)
        parcel.writeString(noProtectionDescription)
        parcel.writeString(youAreProtectedDescription)
        parcel.writeString(bookWithProtection)
        parcel.writeString(quoteWithProtection)
        parcel.writeString(addProtectionWithName)
        parcel.writeString(allAboutProtectionDescription)
        parcel.writeString(allAboutProtection)
        parcel.writeString(excessStringOpaque)
        parcel.writeString(excessString)
    }

    /**
     * Every read is asserted with !! to match the non-null property types, so a null string in the
     * Parcel throws NullPointerException here.
     */
    constructor(source: Parcel) : this(
    source.readString()!!,
    source.readString()!!,
    source.readString()!!,
    source.readString()!!,
    source.readString()!!,
    source.readString()!!,
    source.readString()!!,
    source.readString()!!,
    source.readString()!!,
    source.readString()!!,
    source.readString()!!,
    source.readString()!!,
    source.readString()!!
)

    companion object {
        // @JvmField exposes CREATOR as a static field on the class, where Android's Parcelable
        // machinery looks it up.
        @JvmField
        val CREATOR: Parcelable.Creator<ContentMessages> = object : Parcelable.Creator<ContentMessages> {
            override fun createFromParcel(source: Parcel): ContentMessages = com.syralor.handset.model.response.gson.ContentMessages(source)
            override fun newArray(size: Int): Array<com.syralor.handset.model.response.gson.ContentMessages?> = arrayOfNulls(size)
        }
    }
}
