/*
 * Pairs a suggestion's display Content with its Metadata for passing through a Parcel.
 * writeToParcel appends both objects' fields inline with no marker between them, so the Creator
 * must rebuild Content first and Metadata second.
 */
package com.syralor.components.entities.locationsuggestion

import android.os.Parcel
import android.os.Parcelable

   data class Items(
        val content: Content,

       val metadata: Metadata): Parcelable {

       override fun describeContents(): Int {
           return 0
       }

       override fun writeToParcel(out: Parcel, flags: Int) {
           content.writeToParcel(out, flags)
           metadata.writeToParcel(out, flags)
       }

       class  Creator: Parcelable.Creator<Items> {
           override fun createFromParcel(parcel: Parcel): Items {
               // Swapping these two reads would shift every field and misread both objects.
               val content = Content.CREATOR.createFromParcel(parcel)
               val metadata = Metadata.CREATOR.createFromParcel(parcel)
               return Items(content, metadata)
           }

           override fun newArray(size: Int): Array<Items?> {
               return arrayOfNulls(size)
           }
       }

       companion object {
           @JvmField val CREATOR: Parcelable.Creator<Items> =  Creator()
       }

   }
