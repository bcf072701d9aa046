/*
 * Carries thirteen protection-related text strings and can cross Android component boundaries
 * either as a Parcel or through Java serialization. For the Parcel path, writeToParcel writes the
 * fields in declaration order. The Parcel constructor reads them back in that same order, and
 * CREATOR calls that constructor whenever Android rebuilds the object.
 */
package com.syralor.network.response.gson

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Content messages related to protection.
 */
data class ContentMessages(
    val protectionName: String,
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
    val excessString: String
) : Parcelable, Serializable {
  /**
   * Reads are positional, so they must mirror writeToParcel's order exactly; swapping two lines
   * silently swaps field values. Each !! throws NullPointerException if the parcel yields a null
   * string.
   */
  constructor(source: Parcel) : this(
      protectionName = source.readString()!!,
      cheaper = source.readString()!!,
      warningRemoveProtection = source.readString()!!,
      windowsExplanation = source.readString()!!,
      noProtectionDescription = source.readString()!!,
      youAreProtectedDescription = source.readString()!!,
      bookWithProtection = source.readString()!!,
      quoteWithProtection = source.readString()!!,
      addProtectionWithName = source.readString()!!,
      allAboutProtectionDescription = source.readString()!!,
      allAboutProtection = source.readString()!!,
      excessStringOpaque = source.readString()!!,
      excessString = source.readString()!!)

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(protectionName)
    writeString(cheaper)
    writeString(warningRemoveProtection)
    writeString(windowsExplanation)
    writeString(noProtectionDescription)
    writeString(youAreProtectedDescription)
    writeString(bookWithProtection)
    writeString(quoteWithProtection)
    writeString(addProtectionWithName)
    writeString(allAboutProtectionDescription)
    writeString(allAboutProtection)
    writeString(excessStringOpaque)
    writeString(excessString)
  }

  /**
   * Zero means the parcel holds no file descriptors.
   */
  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ContentMessages> = object : Parcelable.Creator<ContentMessages> {
      override fun createFromParcel(source: Parcel): ContentMessages = ContentMessages(source)

      // The array starts all null; Android fills it when reading typed arrays.
      override fun newArray(size: Int): Array<ContentMessages?> = arrayOfNulls(size)
    }
  }
}
