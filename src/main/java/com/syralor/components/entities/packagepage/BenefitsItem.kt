/*
 * Carries a title and a description through an Android Parcel by writing them as two strings and
 * reading them back in the same order.
 */
package com.syralor.components.entities.packagepage

import android.os.Parcel
import android.os.Parcelable

data class BenefitsItem(val title: String, val description: String) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<BenefitsItem> {
        /**
         * Reads title before description to match the write order, and a null string in the parcel
         * fails the non-null assertion.
         */
        override fun createFromParcel(p: Parcel) = BenefitsItem(p.readString()!!, p.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<BenefitsItem>(size)
    }
}
