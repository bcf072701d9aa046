/*
 * Holds a suggestion's icon, title and subtitle and flattens them into an Android Parcel as three
 * strings in a fixed order. The nested Creator reads them back in that same order, and CREATOR
 * exposes it so Parcel can rebuild instances.
 */
package com.syralor.components.entities.locationsuggestion

import android.os.Parcel
import android.os.Parcelable

data class Content(
        val icon:String,

        val title: String,

        val subtitle: String):Parcelable {

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(icon)
                out.writeString(title)
                out.writeString(subtitle)
        }

        class Creator : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                        // Reads must follow writeToParcel's order, and each !! turns a null string
                        // read from the parcel into an exception.
                        return Content(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Content?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Content> = Creator()
        }
}
